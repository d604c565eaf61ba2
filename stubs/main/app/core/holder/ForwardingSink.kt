// Stands in for kotlinx-coroutines' internal DistinctFlowImpl collector that R8 merged into Wrapper's
// Flow kind: a value goes downstream unless it is equivalent to the previous one.
package app.core.holder

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ForwardingSink(
    private val previous: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val areEquivalent: (old: Any?, new: Any?) -> Boolean,
    private val kind: Int,
) : FlowCollector<Any?> {
    private var started = false

    override suspend fun emit(value: Any?) {
        // Compares the values themselves, where DistinctFlowImpl compares the keys its keySelector
        // gives.
        if (!started || !areEquivalent(previous.element, value)) {
            started = true
            previous.element = value
            downstream.emit(value)
        }
    }
}
