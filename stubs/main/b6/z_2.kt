// Stands in for Compose UI's private WindowRecomposer body that the R8-merged app/cache/MapRenderCoroutine.kt
// (kind 3) builds as b6.z_2: hand each new animation-duration scale to the recomposer's motion scale.
package b6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import q1.l1_2

class z_2(private val scaleFlow: StateFlow<Float>, private val motionScale: l1_2, completion: Any?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaleFlow.collect { scale -> motionScale.d.floatValue = scale }
    }
}
