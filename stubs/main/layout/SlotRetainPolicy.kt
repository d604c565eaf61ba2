// Stands in for Compose UI's SubcomposeSlotReusePolicy as R8 merged it into Wrapper, whose slot-id
// set is reached through its internal hash layout.
package layout

import collection.SlotIdSet

interface SlotRetainPolicy {
    fun retainSlots(slotIds: SlotIdSet)

    fun canReuse(slotId: Any?, reusableSlotId: Any?): Boolean
}
