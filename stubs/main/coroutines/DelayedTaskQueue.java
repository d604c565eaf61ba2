// Stands in for kotlinx-coroutines' internal EventLoopImplBase.DelayedTaskQueue: the heap of delayed tasks, an
// app.heap.ElementHeap.
package coroutines;

public class DelayedTaskQueue extends app.heap.ElementHeap {
}
