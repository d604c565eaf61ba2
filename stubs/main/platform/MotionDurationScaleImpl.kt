// Stands in for Compose UI's package-private MotionDurationScaleImpl (androidx.compose.ui.platform):
// the window's animation-duration scale that the recomposer's clock reads.
package platform

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

class MotionDurationScaleImpl : MotionDurationScale {
    @JvmField
    val scaleFactorState = mutableFloatStateOf(1f)

    override val scaleFactor: Float
        get() = scaleFactorState.floatValue
}
