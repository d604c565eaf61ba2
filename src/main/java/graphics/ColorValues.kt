/*
 * Both longs hold the Color's ULong bits unchanged, so Color(value.toULong()) rebuilds the same
 * colour.
 */
package graphics

import androidx.compose.ui.graphics.Color

// Compose's Color.Black and Color.White (value-class constants) as the packed longs the Java files read.
object ColorValues {
  @JvmField val BLACK: Long = Color.Black.value.toLong()

  @JvmField val WHITE: Long = Color.White.value.toLong()
}
