@file:JvmName("h2")

package d0

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties

// material3 AlertDialog under the name the Java files call: R8 dropped `icon` (always null); the
// default mask keeps AlertDialog's layout (icon = bit 4).
private class DialogArgs(
  val onDismiss: () -> Unit, val confirm: @Composable () -> Unit, val modifier: Modifier, val dismiss: (@Composable () -> Unit)?,
  val title: (@Composable () -> Unit)?, val text: (@Composable () -> Unit)?, val shape: Shape?, val colors: LongArray,
  val given: BooleanArray, val elevation: Dp?, val properties: DialogProperties?,
)

private val dialog: @Composable (DialogArgs) -> Unit = { a ->
  AlertDialog(a.onDismiss, a.confirm, a.modifier, a.dismiss, null, a.title, a.text, a.shape ?: AlertDialogDefaults.shape,
    if (a.given[0]) Color(a.colors[0].toULong()) else AlertDialogDefaults.containerColor,
    if (a.given[1]) Color(a.colors[1].toULong()) else AlertDialogDefaults.iconContentColor,
    if (a.given[2]) Color(a.colors[2].toULong()) else AlertDialogDefaults.titleContentColor,
    if (a.given[3]) Color(a.colors[3].toULong()) else AlertDialogDefaults.textContentColor,
    a.elevation ?: AlertDialogDefaults.TonalElevation, a.properties ?: DialogProperties())
}

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun a(onDismiss: () -> Unit, confirm: @Composable () -> Unit, modifier: Modifier?, dismiss: (@Composable () -> Unit)?,
      title: (@Composable () -> Unit)?, text: (@Composable () -> Unit)?, shape: Shape?, containerColor: Long, iconColor: Long,
      titleColor: Long, textColor: Long, elevation: Float, properties: DialogProperties?, composer: Composer, changed: Int, default: Int) {
  fun given(bit: Int) = default and (1 shl bit) == 0
  (dialog as ComposableLambda).invoke(DialogArgs(
    onDismiss, confirm,
    if (given(2) && modifier != null) modifier else Modifier,
    if (given(3)) dismiss else null,
    if (given(5)) title else null,
    if (given(6)) text else null,
    if (given(7)) shape else null,
    longArrayOf(containerColor, iconColor, titleColor, textColor),
    booleanArrayOf(given(8), given(9), given(10), given(11)),
    if (given(12)) Dp(elevation) else null,
    if (given(13)) properties else null),
    composer, 0)
}
