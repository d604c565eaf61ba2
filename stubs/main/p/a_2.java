package p;

import androidx.compose.runtime.collection.MutableVector;

/** Stand-in for foundation's BringIntoViewRequestPriorityQueue (its private request vector), used by EffectFactory kind 11. */
public final class a_2 {
    public final MutableVector a;

    public a_2(MutableVector a) {
        this.a = a;
    }
}
