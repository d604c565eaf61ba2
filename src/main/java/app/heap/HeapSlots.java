/*
 * Holds two arrays of the given length, values and ThreadContextElement nodes, with every slot
 * starting null.
 */
package app.heap;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class HeapSlots {
    public final Object[] values;
    public final ThreadContextElement[] nodes;

    public HeapSlots(int size, CoroutineContext context) {
        this.values = new Object[size];
        this.nodes = new ThreadContextElement[size];
    }
}
