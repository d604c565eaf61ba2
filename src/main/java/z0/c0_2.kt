package z0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// Compose's SolidColor(Color) under the name the Java files build it by (Java can't reach its constructor).
class c0_2(color: Long) {
  @JvmField
  val brush: Brush = SolidColor(Color(color.toULong()))
}
