// Stands in for Compose runtime's private Recomposer.recompositionRunner body that the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 3) runs as c8.a0_2: recompose and apply changes until cancelled.
package c8

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import g0.e2_2
import kotlinx.coroutines.CoroutineScope

class a0_2(private val recomposer: Recomposer, block: e2_2, frameClock: MonotonicFrameClock, completion: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        recomposer.runRecomposeAndApplyChanges()
        return Unit
    }
}
