// Stands in for Compose foundation's LazyListState as the R8-merged app/cache/BackgroundTask.java (kind 7) and
// app/functions/MixedLambda.java reach it (its internals can't be reached from Java); only the members they use.
package lazylist;

public final class ListState {
    public final ScrollPosition scrollPosition = new ScrollPosition();
}
