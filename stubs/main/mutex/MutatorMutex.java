// Stands in for Compose foundation's MutatorMutex as the R8-merged app/cache/MapRenderCoroutine.kt (kind 2) reaches its
// private state: the current mutator and the lock. Only the members that file uses; nothing calls that kind.
package mutex;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class MutatorMutex {
    public final AtomicReference<Mutator> currentMutator = new AtomicReference<>(null);
    public final Mutex mutex = MutexKt.Mutex(false);
}
