package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.bluetooth.SnapshotStop

/** One row of the list of stops without a place on the map: its number and address. */
class ListItemContent(private val context: Context, private val items: List<*>) :
  Function4<LazyItemScope, Int, Composer, Int, Unit> {
  private val row: @Composable (Int) -> Unit = { index ->
    val stop = items[index] as SnapshotStop
    Text(stop.number.toString() + ". " + stop.line + ", " + stop.locality)
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    (row as ComposableLambda).invoke(index, composer, 0)
  }
}
