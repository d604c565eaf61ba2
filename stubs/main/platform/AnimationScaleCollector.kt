// Stands in for Compose UI's private WindowRecomposer body that the R8-merged app/cache/MapRenderCoroutine.kt
// (kind 3) builds as platform.AnimationScaleCollector: hand each new animation-duration scale to the recomposer's motion scale.
package platform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import platform.MotionDurationScaleImpl

class AnimationScaleCollector(private val scaleFlow: StateFlow<Float>, private val motionScale: MotionDurationScaleImpl, completion: Any?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaleFlow.collect { scale -> motionScale.scaleFactorState.floatValue = scale }
    }
}
