/*
 * Serves as Scaffold's topBar slot. The TopAppBar title and actions are slots that render the
 * captured snapshot and pairing through RouteStatusContent and OpenRouteActionRow. The only state
 * written here is showConfirmDialog, through FlagUpdater kind 8; the dialog appears wherever that
 * flag is read.
 */
package app.route.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.bluetooth.RouteSnapshot
import app.flags.FlagUpdater
import app.pairing.DriverPairing

/**
 * Top bar of the route screen: the route name and link status line (RouteStatusContent 0), and
 * the overflow menu, whose "Desvincular" item opens the unpair dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
class RouteTopBarContent(
  snapshot: RouteSnapshot?,
  pairing: DriverPairing,
  statusState: State<*>,
  showConfirmDialog: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
  /**
   * A new FlagUpdater is built every time the actions slot recomposes, unlike DialogButton, which
   * remembers its updater.
   */
  private val content: @Composable () -> Unit = {
    TopAppBar(
      title = { RouteStatusContent(snapshot, pairing, statusState, 0).invoke(currentComposer, 0) },
      actions = { RouteScreensKt.OpenRouteActionRow(pairing, FlagUpdater(showConfirmDialog, 8), currentComposer, 0) },
    )
  }

  /**
   * The composer and changed flags pass straight through; the cast holds because a composable
   * lambda is a ComposableLambda at run time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, changed: Int) {
    (content as ComposableLambda).invoke(composer, changed)
  }
}
