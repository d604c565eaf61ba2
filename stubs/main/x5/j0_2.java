// Stands in for kotlinx-coroutines' internal EventLoopImplBase.DelayedTaskQueue: the heap of delayed tasks, an
// app.heap.ElementHeap.
package x5;

public class j0_2 extends app.heap.ElementHeap {
}
