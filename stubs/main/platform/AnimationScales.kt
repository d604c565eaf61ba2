// Stands in for Compose UI's private getAnimationScaleFlowFor (WindowRecomposer.android.kt), which the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 3) calls: the system animator-duration scale as a StateFlow.
package platform

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AnimationScales {
    /**
     * Read once, so never updated; Compose's version observes the setting and emits changes.
     */
    @JvmStatic
    fun animationScaleFlow(context: Context): StateFlow<Float> =
        MutableStateFlow(Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f))
}
