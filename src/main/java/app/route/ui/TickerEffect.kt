/*
 * Feeds produceState: the current time is published once before the first wait and then every
 * second. The loop has no exit and ends only when the producing coroutine is cancelled, which
 * delay detects.
 */
package app.route.ui

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

/** Kind 0: the clock of the top bar's status line, read again every second. */
@Suppress("UNUSED_PARAMETER")
class TickerEffect(arity: Int, completion: Continuation<*>?, kind: Int) : suspend (ProduceStateScope<Long>) -> Unit {
  override suspend fun invoke(scope: ProduceStateScope<Long>) {
    while (true) {
      scope.value = System.currentTimeMillis()
      delay(1_000L)
    }
  }
}
