// Stands in for Compose UI's SubcomposeSlotReusePolicy.SlotIdsSet with its internal hash-set layout, as
// R8 merged LazyLayoutItemReusePolicy into Wrapper: elements linked by index, each link word holding the
// next index in bits 31..61, Int.MAX_VALUE ending the set.
package collection

class SlotEntries(@JvmField val elements: Array<Any?>, @JvmField val links: LongArray, @JvmField val head: Int)

class SlotIdSet(ids: List<Any?>) {
    private val ids = ids.toMutableList()

    val entries: SlotEntries
        get() = SlotEntries(
            ids.toTypedArray(),
            LongArray(ids.size) { i -> (if (i + 1 < ids.size) (i + 1).toLong() else Int.MAX_VALUE.toLong()) shl 31 },
            if (ids.isEmpty()) Int.MAX_VALUE else 0,
        )

    fun remove(slotId: Any?): Boolean = ids.remove(slotId)
}
