// Stands in for Compose runtime's SlotReader position as the composition stack trace walks it
// (tooling internals R8 merged into Wrapper): the parent group, the group array, the key at an index.
package runtime

class SlotCursor(@JvmField val parent: Int, @JvmField val groups: IntArray) {
    fun groupAt(groups: IntArray, index: Int): Int = groups[index]
}
