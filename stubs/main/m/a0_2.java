// Stands in for Compose foundation's private MutatorMutex.Mutator (its priority and job) as the R8-merged
// app/cache/MapRenderCoroutine.kt (kind 2) builds it. Only the members that file uses.
package m;

import kotlinx.coroutines.Job;

public final class a0_2 {
    public final Job a;

    public a0_2(Job job) {
        this.a = job;
    }
}
