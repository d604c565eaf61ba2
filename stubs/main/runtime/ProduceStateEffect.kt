// Stands in for Compose runtime's package-private produceState effect (SnapshotStateKt__ProduceStateKt
// produceState$2$1), which RouteStatusContent builds by hand: it runs the producer with the state.
package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores completion and kind; the library's suspend lambda resumes its completion when the
 * producer ends.
 */
@Suppress("UNUSED_PARAMETER")
class ProduceStateEffect<T>(
  private val producer: Function2<ProduceStateScope<T>, Continuation<Unit>, Any?>,
  private val state: MutableState<T>,
  completion: Continuation<*>?,
  kind: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    @Suppress("UNCHECKED_CAST")
    (producer as suspend (ProduceStateScope<T>) -> Unit).invoke(Scope(state, scope.coroutineContext))
  }

  private class Scope<T>(state: MutableState<T>, override val coroutineContext: CoroutineContext) :
    ProduceStateScope<T>, MutableState<T> by state {
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
      try {
        kotlinx.coroutines.awaitCancellation()
      } finally {
        onDispose()
      }
    }
  }
}
