package graphics

import androidx.compose.ui.graphics.Color

// Compose's Color.Black (a value-class constant) under the name the Java files read.
object ColorValues {
  @JvmField val BLACK: Long = Color.Black.value.toLong()
}
