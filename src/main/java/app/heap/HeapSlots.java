package app.heap;

import x5.h1_2;

/**
 * Two parallel arrays of the same length. The context argument is not stored.
 */
public final class HeapSlots {
    public final Object[] values;
    public final h1_2[] nodes;

    public HeapSlots(int size, c5.h_2 context) {
        this.values = new Object[size];
        this.nodes = new h1_2[size];
    }
}
