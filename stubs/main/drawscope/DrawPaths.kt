@file:JvmName("DrawPaths")

package drawscope

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

// DrawScope.drawPath takes value-class arguments, so Java calls it through here (EffectFactory kinds 8 and 9).
// Bit 4 of mask marks alpha as defaulted (1).
fun drawPath(scope: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle?, mask: Int) =
  scope.drawPath(path, brush, if ((mask and 4) != 0) 1f else alpha, style ?: Fill)
