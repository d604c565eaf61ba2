package e1

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import z0.c0_2

// Compose's ImageVector.Builder as material icons use it (24 dp, 24×24 viewport) under the name the
// Java files call; Java can't reach its constructor or addPath's defaults.
class d_2(name: String) {
  private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

  fun b(): ImageVector = builder.build()

  companion object {
    @JvmStatic
    fun a(builder: d_2, nodes: List<PathNode>, fill: c0_2) {
      builder.builder.addPath(nodes, fill = fill.brush)
    }
  }
}
