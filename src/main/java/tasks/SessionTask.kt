/*
 * Runs RouteLayerTask with the pairing's map token on the IO dispatcher, then unpairs, reading the
 * route snapshot only after that call has returned.
 */
package tasks

import app.core.holder.StateHolder
import app.location.RouteLayerTask
import app.pairing.UnpairReason
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ends the driver's session (kind 1): revokes the map session on the server, then unpairs. The
 * reason is RouteClosed when the stored route was closed by the carrier, otherwise the driver left.
 */
class SessionTask(
  private val holder: StateHolder,
  private val completion: Continuation<Unit>?,
  private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope) {
    val repository = holder.sessionRepository
    // With no session there is nothing to end, so the task returns before any server call or
    // unpair.
    val pairing = repository.session.value ?: return
    // withContext suspends until the task finishes, so an exception thrown there propagates and
    // the unpair below never runs.
    withContext(Dispatchers.IO, RouteLayerTask(pairing.pairing.mapToken, holder, null) as suspend CoroutineScope.() -> Any?)
    repository.unpair(if (repository.routeSnapshot.value?.closed == true) UnpairReason.RouteClosed else UnpairReason.Left)
  }
}
