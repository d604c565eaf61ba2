// Stands in for animation-core's private animateValueAsState launch body, which the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 1) builds as animation.AnimateToTarget: animate to the new target, then tell the listener.
package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class AnimateToTarget(
    private val target: Any?,
    private val animatable: Animatable<Any?, *>,
    private val animSpec: State<*>,
    private val listener: State<*>,
    completion: Any?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (target != animatable.targetValue) {
            animatable.animateTo(target, animSpec.value as AnimationSpec<Any?>)
            (listener.value as ((Any?) -> Unit)?)?.invoke(animatable.value)
        }
    }
}
