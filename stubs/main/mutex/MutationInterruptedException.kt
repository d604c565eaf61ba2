// Stands in for Compose foundation's internal MutationInterruptedException, which the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 2) builds as mutex.MutationInterruptedException(kind, message): the cancellation of a displaced mutation.
package mutex

import java.util.concurrent.CancellationException

class MutationInterruptedException(kind: Int, message: String) : CancellationException(message)
