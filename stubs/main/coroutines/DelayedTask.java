// Stands in for kotlinx-coroutines' internal EventLoopImplBase.DelayedTask as app.heap.ElementHeap (an R8 copy of
// kotlinx's ThreadSafeHeap) holds it: an ordered element that knows its heap and its slot.
package coroutines;

public abstract class DelayedTask implements Comparable<DelayedTask> {
    /** The element's slot in its heap, -1 when in none. */
    public int index = -1;
    private DelayedTaskQueue heap;

    /** Links the element to its heap (null unlinks it). */
    public void setHeap(DelayedTaskQueue heap) {
        // No check here, whereas kotlinx's setter requires that the task has not been disposed.
        this.heap = heap;
    }
}
