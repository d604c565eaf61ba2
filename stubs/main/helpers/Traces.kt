// Stands in for Compose runtime's composition stack-trace helper (tooling internals): the trace
// entry of one slot-table group.
package helpers

import runtime.SlotCursor

object Traces {
    @JvmStatic
    fun groupTrace(cursor: SlotCursor, group: Int?, parent: Int, key: Int): List<Any?> = listOf(key)
}
