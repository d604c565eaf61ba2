package vector

import androidx.compose.ui.graphics.vector.PathNode

// Compose's vector PathBuilder under the name and constructor the Java files call.
@Suppress("UNUSED_PARAMETER")
class PathBuilder(kind: Int) {
  private val path = androidx.compose.ui.graphics.vector.PathBuilder()
  @JvmField val nodes: List<PathNode> = path.nodes

  fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }

  fun lineTo(x: Float, y: Float) { path.lineTo(x, y) }

  fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
    path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
  }

  fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

  fun close() { path.close() }
}
