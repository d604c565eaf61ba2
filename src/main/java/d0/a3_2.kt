@file:JvmName("a3_2")

package d0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// material3 Text(String, ...) under the name the Java files call: R8 dropped fontStyle, fontWeight,
// fontFamily, textDecoration, textAlign and onTextLayout (always null); the masks keep Text's layout.
private val text: @Composable (Array<Any?>) -> Unit = { a ->
  Text(a[0] as String, a[1] as Modifier, a[2] as Color, a[3] as TextUnit, letterSpacing = a[4] as TextUnit, lineHeight = a[5] as TextUnit,
    overflow = a[6] as TextOverflow, softWrap = a[7] as Boolean, maxLines = a[8] as Int, minLines = a[9] as Int,
    style = a[10] as TextStyle? ?: LocalTextStyle.current)
}

internal fun unit(packed: Long): TextUnit {
  val value = Float.fromBits(packed.toInt())
  return when (packed ushr 32 and 0xFF) {
    1L -> value.sp
    2L -> value.em
    else -> TextUnit.Unspecified
  }
}

internal fun overflow(value: Int): TextOverflow = when (value) {
  2 -> TextOverflow.Ellipsis
  3 -> TextOverflow.Visible
  else -> TextOverflow.Clip
}

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long, overflow: Int,
      softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int) {
  fun given(bit: Int) = default and (1 shl bit) == 0
  (d0.text as ComposableLambda).invoke(arrayOf(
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
