/*
 * Serves as a LazyColumn item body: invoke looks up the stop at the item's index and shows it as a
 * StopCard with no dismiss action. The card's navigate action opens navigation to that stop with
 * the captured context.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.bluetooth.SnapshotStop
import app.route.ui.RouteScreensKt

/** One row of the list of stops without a place on the map: the stop's card, whose button navigates to its address. */
class ListItemContent(private val context: Context, private val items: List<*>) :
  Function4<LazyItemScope, Int, Composer, Int, Unit> {
  /**
   * Each entry must be a SnapshotStop; any other type throws ClassCastException here, and an index
   * past the list's end throws IndexOutOfBoundsException.
   */
  private val row: @Composable (Int) -> Unit = { index ->
    val stop = items[index] as SnapshotStop
    RouteScreensKt.StopCard(stop, null, { RouteScreensKt.openNavigation(context, stop) }, currentComposer, 0, 2)
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    (row as ComposableLambda).invoke(index, composer, 0)
  }
}
