// Stands in for Compose foundation's BringIntoViewRequestPriorityQueue (kind 6) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package scrolling;

import androidx.compose.runtime.collection.MutableVector;

public final class RequestQueue {
    public final MutableVector requests = new MutableVector(new Request[16], 0);
}
