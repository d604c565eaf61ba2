/*
 * The brush is built once when the wrapper is constructed, and callers read it from brush.
 */
package graphics

import androidx.compose.ui.graphics.Color

// Compose's SolidColor brush (its Color constructor is mangled for Java) under the name the Java files call.
class SolidColor(color: Long) {
  @JvmField val brush = androidx.compose.ui.graphics.SolidColor(Color(color.toULong()))
}
