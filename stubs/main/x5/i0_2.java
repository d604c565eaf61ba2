// Stands in for kotlinx-coroutines' internal EventLoopImplBase.DelayedTask as app.heap.ElementHeap (an R8 copy of
// kotlinx's ThreadSafeHeap) holds it: an ordered element that knows its heap and its slot.
package x5;

public abstract class i0_2 implements Comparable<i0_2> {
    /** The element's slot in its heap, -1 when in none. */
    public int e = -1;
    private j0_2 heap;

    /** Links the element to its heap (null unlinks it). */
    public void d(j0_2 heap) {
        this.heap = heap;
    }
}
