package collection;

import androidx.collection.internal.ContainerHelpersKt;

/**
 * Stand-in for androidx.collection's LongSparseArray (keys, values, size, garbage) as Compose's
 * pointer-event producer (TaggedHolder.produce) keeps its previous pointers: it marks removed entries
 * with LongSparseArray's private DELETED marker (Sentinels).
 */
public final class LongMap {
    public long[] keys;
    public Object[] values;
    public int size;
    public boolean garbage;

    public LongMap() {
        this(10);
    }

    public LongMap(int capacity) {
        keys = new long[capacity];
        values = new Object[capacity];
    }

    public Object get(long key) {
        int i = ContainerHelpersKt.binarySearch(keys, size, key);
        return i < 0 || values[i] == Sentinels.deleted ? null : values[i];
    }

    public void put(long key, Object value) {
        int i = ContainerHelpersKt.binarySearch(keys, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // Unlike LongSparseArray, put never reuses a DELETED slot or compacts when garbage is set,
        // and it grows to size * 2 + 1.
        i = ~i;
        if (size == keys.length) {
            keys = java.util.Arrays.copyOf(keys, size * 2 + 1);
            values = java.util.Arrays.copyOf(values, size * 2 + 1);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }
}
