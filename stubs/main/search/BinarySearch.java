package search;

/** Stand-in for androidx.collection's internal ContainerHelpers (binarySearch, and its argument check). */
public final class BinarySearch {
    public static int find(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
