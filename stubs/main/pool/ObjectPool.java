package pool;

/** Stand-in for an unidentified library's object pool (TaggedHolder kind 3); nothing in the app builds it. */
public final class ObjectPool {
    public final Object[] items;

    public ObjectPool(int capacity) {
        this.items = new Object[capacity];
    }
}
