// Stands in for Compose foundation's internal MutationInterruptedException, which the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 2) builds as b6.m_2(kind, message): the cancellation of a displaced mutation.
package b6

import java.util.concurrent.CancellationException

class m_2(kind: Int, message: String) : CancellationException(message)
