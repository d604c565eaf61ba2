// Stands in for Compose foundation's NearestRangeKeyIndexMap (kind 7) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package keys;

import kotlin.ranges.IntRange;

import lazylist.ItemContent;

public final class KeyIndexMap {
    public final IntRange range;
    public final ItemContent content;

    public KeyIndexMap(IntRange range, ItemContent content) {
        this.range = range;
        this.content = content;
    }
}
