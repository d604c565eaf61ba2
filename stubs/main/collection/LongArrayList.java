package collection;

/** Stand-in for androidx.collection's MutableLongList internals (content, _size), built by TaggedHolder kind 25. */
public final class LongArrayList {
    public long[] content;
    public int size;

    public LongArrayList(int capacity) {
        this.content = new long[capacity];
    }
}
