// Stands in for Compose foundation's private MutatorMutex.Mutator (its priority and job) as the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 2) builds it. Only the members that file uses.
package mutex;

import kotlinx.coroutines.Job;

public final class Mutator {
    public final Job job;

    public Mutator(Job job) {
        this.job = job;
    }
}
