// Stands in for Compose foundation's LazyLayoutNearestRangeState (kind 7) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package lazyitems;

import kotlin.ranges.IntRange;

public final class RangeState {
    public IntRange value = new IntRange(0, -1);

    public IntRange getValue() {
        return value;
    }
}
