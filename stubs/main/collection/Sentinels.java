package collection;

/** Stand-in for androidx.collection's private DELETED marker of LongSparseArray. */
public final class Sentinels {
    public static final Object deleted = new Object();
}
