/*
 * Picks the top-level screen from the session flow; collectAsState recomposes on every change, so
 * pairing or unpairing swaps the screen with no other navigation.
 */
package site.zallarix.vectos.driver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import app.core.holder.StateHolder
import app.route.ui.RouteScreensKt

/** The pairing screen while there is no session, the route screen once paired. */
@Composable
fun AppNavHost(container: StateHolder) {
  val session by container.sessionRepository.session.collectAsState()
  // Copied to a plain local because a delegated property cannot be smart-cast to non-null.
  val pairing = session
  if (pairing == null) {
    RouteScreensKt.PairingScreen(container, currentComposer, 0)
  } else {
    RouteScreensKt.RouteScreen(container, pairing, currentComposer, 0)
  }
}
