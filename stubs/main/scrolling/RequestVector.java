package scrolling;

import androidx.compose.runtime.collection.MutableVector;

/** Stand-in for foundation's BringIntoViewRequestPriorityQueue (its private request vector), used by EffectFactory kind 11. */
public final class RequestVector {
    public final MutableVector a;

    public RequestVector(MutableVector a) {
        this.a = a;
    }
}
