// Stands in for Compose ui-unit's IntSize equality (IntSize.equals-impl0, a name Java can't call), as the R8-merged
// app/cache/BackgroundTask.java (kind 8) uses it on packed sizes.
package units;

public final class SizeOps {
    private SizeOps() {
    }

    public static boolean equal(long first, long second) {
        return first == second;
    }
}
