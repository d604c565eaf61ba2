/*
 * Stores DelayedTask elements in a binary min-heap ordered by their compareTo, so slot 0 holds the
 * smallest element. add puts a new element in the first free slot and sifts it up. removeAt moves
 * the last element into the freed slot and sifts it up or down. Both rely on siftUp and swap. Each
 * element carries its heap link and its current slot index, and swap keeps that index in step with
 * the array. The live count is a volatile int that every method reads and writes through
 * sizeUpdater with separate get and set calls.
 */
package app.heap;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

import coroutines.DelayedTask;
import coroutines.DelayedTaskQueue;

/**
 * Array-backed binary min-heap: the parent of slot i is (i - 1) / 2 and its children are 2i + 1
 * and 2i + 2. Each element's index field holds its current slot, so removeAt can be given that index
 * directly.
 */
public class ElementHeap {
    /**
     * Number of live elements. Slots 0 to size - 1 of items are filled, and every later slot is
     * null.
     */
    private volatile int _size$volatile;
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ElementHeap.class, "_size$volatile");
    /**
     * Null until the first add allocates 4 slots. Later growth replaces it with a larger copy.
     */
    public DelayedTask[] items;

    /**
     * Precondition: this instance must be a DelayedTaskQueue, since the cast below throws
     * ClassCastException otherwise. The element is stored at the old size slot, and siftUp then
     * moves it toward the root.
     */
    public final void add(DelayedTask element) {
        // The element is linked to this heap before it is stored; removeAt unlinks it again with
        // setHeap(null).
        element.setHeap((DelayedTaskQueue) this);
        DelayedTask[] array = this.items;
        AtomicIntegerFieldUpdater updater = sizeUpdater;
        if (array == null) {
            array = new DelayedTask[4];
            this.items = array;
        } else if (updater.get(this) >= array.length) {
            Object copy = Arrays.copyOf(array, updater.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            array = (DelayedTask[]) copy;
            this.items = array;
        }
        // The old size is the first free slot, and the size is bumped before the store. For
        // example, size 3 puts the element at slot 3 and leaves size 4.
        int index = updater.get(this);
        updater.set(this, index + 1);
        array[index] = element;
        element.index = index;
        siftUp(index);
    }

    /**
     * Precondition: 0 <= index < size and items is not null. Returns the element that was at
     * index, unlinked from this heap and with its index set to -1.
     */
    public final DelayedTask removeAt(int index) {
        DelayedTask[] array = this.items;
        Intrinsics.checkNotNull(array);
        AtomicIntegerFieldUpdater updater = sizeUpdater;
        // After the decrement, the size equals the last live slot, and every later
        // updater.get(this) in this method refers to that slot.
        updater.set(this, updater.get(this) - 1);
        // The last element takes the freed slot, then moves up or down to restore the heap order.
        restore:
        {
            // When index is the last slot, nothing moves and the element is simply cut off below.
            if (index < updater.get(this)) {
                // The removed element now sits at slot size, outside the live range, and the last
                // element sits at index.
                swap(index, updater.get(this));
                int parent = (index - 1) / 2;
                // Only a non-root slot has a parent to compare with. For example, index 5 checks
                // parent 2.
                if (index > 0) {
                    DelayedTask moved = array[index];
                    Intrinsics.checkNotNull(moved);
                    DelayedTask parentItem = array[parent];
                    Intrinsics.checkNotNull(parentItem);
                    // A moved element smaller than its parent can only go up, so leaving the block
                    // skips the downward pass.
                    if (moved.compareTo(parentItem) < 0) {
                        swap(index, parent);
                        siftUp(parent);
                        break restore;
                    }
                }
                // Downward pass: it stops when the element has no left child in the live range, or
                // is not larger than its smaller child.
                while (true) {
                    int left = (index * 2) + 1;
                    if (left >= updater.get(this)) {
                        break;
                    }
                    DelayedTask[] current = this.items;
                    Intrinsics.checkNotNull(current);
                    int child = left + 1;
                    if (child < updater.get(this)) {
                        DelayedTask rightItem = current[child];
                        Intrinsics.checkNotNull(rightItem);
                        DelayedTask leftItem = current[left];
                        Intrinsics.checkNotNull(leftItem);
                        // Picks the smaller child. On a tie the left child is kept.
                        if (rightItem.compareTo(leftItem) >= 0) {
                            child = left;
                        }
                    } else {
                        child = left;
                    }
                    DelayedTask item = current[index];
                    Intrinsics.checkNotNull(item);
                    DelayedTask childItem = current[child];
                    Intrinsics.checkNotNull(childItem);
                    if (item.compareTo(childItem) <= 0) {
                        break;
                    }
                    swap(index, child);
                    index = child;
                }
            }
        }
        // Slot size now holds the removed element, whether it was swapped there or was already
        // last.
        DelayedTask removed = array[updater.get(this)];
        Intrinsics.checkNotNull(removed);
        removed.setHeap(null);
        removed.index = -1;
        // Clearing the slot drops the array's reference to the removed element and keeps every
        // slot past size null.
        array[updater.get(this)] = null;
        return removed;
    }

    /**
     * Moves the element at index up while its parent compares greater, and an equal parent stops
     * it. For example, from slot 6 it checks parent 2, then parent 0.
     */
    public final void siftUp(int index) {
        while (index > 0) {
            DelayedTask[] array = this.items;
            Intrinsics.checkNotNull(array);
            int parent = (index - 1) / 2;
            Comparable comparable = array[parent];
            Intrinsics.checkNotNull(comparable);
            DelayedTask item = array[index];
            Intrinsics.checkNotNull(item);
            if (comparable.compareTo(item) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }

    /**
     * Both index fields are updated along with the array, so each element's slot index stays correct.
     */
    public final void swap(int first, int second) {
        DelayedTask[] array = this.items;
        Intrinsics.checkNotNull(array);
        DelayedTask secondItem = array[second];
        // Both slots must be filled, because checkNotNull throws on a null slot.
        Intrinsics.checkNotNull(secondItem);
        DelayedTask firstItem = array[first];
        Intrinsics.checkNotNull(firstItem);
        array[first] = secondItem;
        array[second] = firstItem;
        secondItem.index = first;
        firstItem.index = second;
    }
}
