// Stands in for Compose foundation's BringIntoViewRequestPriorityQueue (its private request vector) as the R8-merged
// app/cache/BackgroundTask.java (kind 6) and app/cache/EffectFactory.java (kind 11) reach it (its internals can't be reached from
// Java); only the members those files use. Nothing calls those kinds.
package scrolling;

import androidx.compose.runtime.collection.MutableVector;

public final class BringIntoViewRequestPriorityQueue {
    public final MutableVector requests = new MutableVector(new Request[16], 0);
}
