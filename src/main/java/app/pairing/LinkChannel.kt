/*
 * Exposes the repository's route snapshot and unpair reason, typed as read-only StateFlows, beside
 * the link client, so screens can collect them without a reference to PairingManager.
 */
package app.pairing

import app.bluetooth.LinkClient
import app.bluetooth.RouteSnapshot
import kotlinx.coroutines.flow.StateFlow

/** The link part of the container: the client and the route and pairing state the screens collect. */
class LinkChannel(@JvmField val controller: LinkClient, repository: PairingManager) {
  @JvmField val snapshot: StateFlow<RouteSnapshot?> = repository.routeSnapshot
  @JvmField val unpairReason: StateFlow<UnpairReason?> = repository.unpairReason
}
