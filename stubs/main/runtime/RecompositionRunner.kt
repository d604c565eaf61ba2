// Stands in for Compose runtime's private Recomposer.recompositionRunner body that the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 3) runs as runtime.RecompositionRunner inside the recomposer's broadcast frame clock:
// recompose and apply changes on the caller's frame clock until cancelled.
package runtime

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import runtime.RecomposeBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class RecompositionRunner(private val recomposer: Recomposer, block: RecomposeBlock, private val frameClock: MonotonicFrameClock, completion: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Ignores block and runs runRecomposeAndApplyChanges instead, where the library runs block
        // on the clock.
        withContext(frameClock) { recomposer.runRecomposeAndApplyChanges() }
        return Unit
    }
}
