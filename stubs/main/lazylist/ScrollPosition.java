// Stands in for Compose foundation's LazyListScrollPosition as the R8-merged app/cache/BackgroundTask.java (kind 7)
// and app/functions/MixedLambda.java reach it (its internals can't be reached from Java); only the members they use.
package lazylist;

public final class ScrollPosition {
    public Object nearestRange;
    public Object indexState;
    public Object offsetState;
}
