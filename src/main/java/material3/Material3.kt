/*
 * Bridges Java callers to material3 composables. Each public function takes colours as packed
 * Color longs, text sizes as packed unit longs, positions and overflow as ints, and a default
 * bitmask in which a set bit means that argument was not supplied. It rebuilds the Compose values,
 * uses the library default for each missing one, and calls a private composable lambda through
 * ComposableLambda.invoke with the caller's composer. Dialog and scaffold arguments travel as one
 * args object.
 */
@file:JvmName("Material3")

package material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.PopupProperties

// material3 calls that Java can't make (value-class parameters give them mangled names), under the
// names the Java files call. Each lambda is a ComposableLambda, every FunctionN at once: a cast to
// the FunctionN of its arity alone fails Kotlin's arity check.

// Text(String, ...): R8 dropped fontStyle, fontWeight, fontFamily, textDecoration, textAlign and
// onTextLayout (always null); the masks keep Text's layout.
private val textLambda: @Composable (Array<Any?>) -> Unit = { a ->
  Text(a[0] as String, a[1] as Modifier, a[2] as Color, a[3] as TextUnit, letterSpacing = a[4] as TextUnit, lineHeight = a[5] as TextUnit,
    overflow = a[6] as TextOverflow, softWrap = a[7] as Boolean, maxLines = a[8] as Int, minLines = a[9] as Int,
    style = a[10] as TextStyle? ?: LocalTextStyle.current)
}

/**
 * Unpacks a TextUnit from a long. The low 32 bits are the float's bits, and bits 32 to 39 choose
 * the type: 1 for sp, 2 for em, and any other value Unspecified. Example: 0x141600000 has
 * 0x41600000 below, which is 14.0f, and 1 above, giving 14.sp.
 */
internal fun unit(packed: Long): TextUnit {
  // toInt keeps only the low 32 bits, dropping the type byte before the float is read.
  val value = Float.fromBits(packed.toInt())
  return when (packed ushr 32 and 0xFF) {
    1L -> value.sp
    2L -> value.em
    else -> TextUnit.Unspecified
  }
}

/**
 * 2 gives Ellipsis and 3 gives Visible; every other value, including 1, falls back to Clip.
 */
internal fun overflow(value: Int): TextOverflow = when (value) {
  2 -> TextOverflow.Ellipsis
  3 -> TextOverflow.Visible
  else -> TextOverflow.Clip
}

/**
 * The bits read follow Text's own parameter positions: 1 modifier, 2 color, 3 fontSize, 7
 * letterSpacing, 10 lineHeight, 11 overflow, 12 softWrap, 13 maxLines, 14 minLines and 16 style. A
 * null style becomes LocalTextStyle.current inside the lambda.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long, overflow: Int,
         softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int) {
  // given is true when the bit is clear. Example: default 0x6 sets bits 1 and 2, so Text gets the
  // bare Modifier and Color.Unspecified even if modifier and color hold values. A null modifier
  // also falls back to Modifier.
  fun given(bit: Int) = default and (1 shl bit) == 0
  (textLambda as ComposableLambda).invoke(arrayOf(
    text,
    if (given(1) && modifier != null) modifier else Modifier,
    if (given(2)) Color(color.toULong()) else Color.Unspecified,
    if (given(3)) unit(fontSize) else TextUnit.Unspecified,
    if (given(7)) unit(letterSpacing) else TextUnit.Unspecified,
    if (given(10)) unit(lineHeight) else TextUnit.Unspecified,
    if (given(11)) overflow(overflow) else TextOverflow.Clip,
    if (given(12)) softWrap else true,
    if (given(13)) maxLines else Int.MAX_VALUE,
    if (given(14)) minLines else 1,
    if (given(16)) style else null),
    composer, 0)
}

// AlertDialog: R8 dropped `icon` (always null); the default mask keeps AlertDialog's layout (icon = bit 4).
private class DialogArgs(
  val onDismiss: () -> Unit, val confirm: @Composable () -> Unit, val modifier: Modifier, val dismiss: (@Composable () -> Unit)?,
  val title: (@Composable () -> Unit)?, val text: (@Composable () -> Unit)?, val shape: Shape?, val colors: LongArray,
  val given: BooleanArray, val elevation: Dp?, val properties: DialogProperties?,
)

/**
 * icon is always null here. A null shape, elevation or properties means not given, and takes
 * AlertDialogDefaults or a new DialogProperties instead. Each colour falls back on its own flag,
 * in container, icon, title, text order.
 */
private val dialogLambda: @Composable (DialogArgs) -> Unit = { a ->
  AlertDialog(a.onDismiss, a.confirm, a.modifier, a.dismiss, null, a.title, a.text, a.shape ?: AlertDialogDefaults.shape,
    if (a.given[0]) Color(a.colors[0].toULong()) else AlertDialogDefaults.containerColor,
    if (a.given[1]) Color(a.colors[1].toULong()) else AlertDialogDefaults.iconContentColor,
    if (a.given[2]) Color(a.colors[2].toULong()) else AlertDialogDefaults.titleContentColor,
    if (a.given[3]) Color(a.colors[3].toULong()) else AlertDialogDefaults.textContentColor,
    a.elevation ?: AlertDialogDefaults.TonalElevation, a.properties ?: DialogProperties())
}

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun alertDialog(onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier?, dismissButton: (@Composable () -> Unit)?,
                title: (@Composable () -> Unit)?, text: (@Composable () -> Unit)?, shape: Shape?, containerColor: Long, iconContentColor: Long,
                titleContentColor: Long, textContentColor: Long, tonalElevation: Float, properties: DialogProperties?, composer: Composer, changed: Int, default: Int) {
  // Bits 0 and 1 belong to the required onDismissRequest and confirmButton, and bit 4 to the icon,
  // so none of them is read. Example: default 0x300 sets bits 8 and 9, which leaves the container
  // and icon colours at AlertDialogDefaults while the title and text colours come from the longs.
  fun given(bit: Int) = default and (1 shl bit) == 0
  (dialogLambda as ComposableLambda).invoke(DialogArgs(
    onDismissRequest, confirmButton,
    if (given(2) && modifier != null) modifier else Modifier,
    if (given(3)) dismissButton else null,
    if (given(5)) title else null,
    if (given(6)) text else null,
    if (given(7)) shape else null,
    longArrayOf(containerColor, iconContentColor, titleContentColor, textContentColor),
    booleanArrayOf(given(8), given(9), given(10), given(11)),
    if (given(12)) Dp(tonalElevation) else null,
    if (given(13)) properties else null),
    composer, 0)
}

// Scaffold: the default mask keeps Scaffold's layout.
private class ScaffoldArgs(
  val modifier: Modifier, val topBar: @Composable () -> Unit, val bottomBar: @Composable () -> Unit,
  val snackbarHost: @Composable () -> Unit, val fab: @Composable () -> Unit, val fabPosition: FabPosition,
  val containerColor: Color?, val contentColor: Color?, val insets: WindowInsets?, val content: @Composable (PaddingValues) -> Unit,
)

/**
 * contentColor is derived from the container actually used, so when neither colour is given the
 * content colour is contentColorFor of the theme background.
 */
private val scaffoldLambda: @Composable (ScaffoldArgs) -> Unit = { a ->
  val container = a.containerColor ?: MaterialTheme.colorScheme.background
  Scaffold(a.modifier, a.topBar, a.bottomBar, a.snackbarHost, a.fab, a.fabPosition, container, a.contentColor ?: contentColorFor(container),
    a.insets ?: ScaffoldDefaults.contentWindowInsets, a.content)
}

/**
 * One empty composable shared by every absent slot, whether its bit is set or its argument is
 * null.
 */
private val none: @Composable () -> Unit = {}

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun scaffold(modifier: Modifier?, topBar: (@Composable () -> Unit)?, bottomBar: (@Composable () -> Unit)?, snackbarHost: (@Composable () -> Unit)?,
             floatingActionButton: (@Composable () -> Unit)?, floatingActionButtonPosition: Int, containerColor: Long, contentColor: Long,
             contentWindowInsets: WindowInsets?, content: @Composable (PaddingValues) -> Unit, composer: Composer, changed: Int, default: Int) {
  // Example: default 0x1E sets bits 1 to 4, so all four slots get none even when non-null bars or
  // buttons are passed.
  fun given(bit: Int) = default and (1 shl bit) == 0
  (scaffoldLambda as ComposableLambda).invoke(ScaffoldArgs(
    if (given(0) && modifier != null) modifier else Modifier,
    if (given(1) && topBar != null) topBar else none,
    if (given(2) && bottomBar != null) bottomBar else none,
    if (given(3) && snackbarHost != null) snackbarHost else none,
    if (given(4) && floatingActionButton != null) floatingActionButton else none,
    when {
      // A set bit 5 gives End whatever the int is; otherwise 0 is Start, 1 is Center, 3 is
      // EndOverlay, and 2 or any other value is End.
      !given(5) -> FabPosition.End
      floatingActionButtonPosition == 0 -> FabPosition.Start
      floatingActionButtonPosition == 1 -> FabPosition.Center
      floatingActionButtonPosition == 3 -> FabPosition.EndOverlay
      else -> FabPosition.End
    },
    if (given(6)) Color(containerColor.toULong()) else null,
    if (given(7)) Color(contentColor.toULong()) else null,
    if (given(8)) contentWindowInsets else null,
    content), composer, 0)
}

// DropdownMenu: R8 folded its default mask and dropped `border`; the one call leaves every optional
// parameter at its default.
private val menuLambda: @Composable (Boolean, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit =
  { expanded, onDismiss, content -> DropdownMenu(expanded, onDismiss, content = content) }

/**
 * content is a ColumnScope receiver lambda and is passed by name, because DropdownMenu's optional
 * parameters come before it.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "UNUSED_PARAMETER")
fun dropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier?, offset: Long, scrollState: Any?, properties: PopupProperties?,
                 shape: Any?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: @Composable ColumnScope.() -> Unit,
                 composer: Composer, changed: Int) {
  (menuLambda as ComposableLambda).invoke(expanded, onDismissRequest, content, composer, 0)
}

// Icon(ImageVector, ...): R8 folded its default mask; the calls leave modifier and tint at their defaults.
private val iconLambda: @Composable (ImageVector, String?, Modifier) -> Unit =
  { imageVector, contentDescription, modifier -> Icon(imageVector, contentDescription, modifier) }

/**
 * A null modifier becomes the empty Modifier before the call.
 */
@Suppress("UNUSED_PARAMETER")
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int) {
  (iconLambda as ComposableLambda).invoke(imageVector, contentDescription, modifier ?: Modifier, composer, 0)
}

// ColorScheme colours (Color getters) as the packed longs the Java files read.
fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

/**
 * Color.value holds the colour's packed bits as a ULong. toLong reinterprets them without loss,
 * and Color(x.toULong()), as used throughout this file, rebuilds the same colour.
 */
fun error(scheme: ColorScheme): Long = scheme.error.value.toLong()

// lightColorScheme: the mask gives primary, onPrimary, secondary and error, the rest keep their defaults.
fun lightColorScheme(primary: Long, onPrimary: Long, secondary: Long, error: Long, mask: Int): ColorScheme =
  lightColorScheme(primary = Color(primary.toULong()), onPrimary = Color(onPrimary.toULong()),
    secondary = Color(secondary.toULong()), error = Color(error.toULong()))
