/*
 * Wraps an ImageVector.Builder sized 24 by 24 dp over a 24 by 24 viewport, one unit per dp; Java
 * callers add paths through the static addPath and then call build.
 */
package vector

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import graphics.SolidColor

// ImageVector.Builder of a 24 dp material icon (Dp parameters and addPath are mangled for Java),
// under the name the Java files call.
class IconBuilder(name: String) {
  @JvmField val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

  fun build(): ImageVector = builder.build()

  companion object {
    @JvmStatic
    fun addPath(builder: IconBuilder, nodes: List<PathNode>, fill: SolidColor) {
      builder.builder.addPath(nodes, fill = fill.brush)
    }
  }
}
