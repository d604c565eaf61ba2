// Stands in for Compose foundation's LazyListState as the R8-merged app/cache/BackgroundTask.java (kind 7)
// reaches it (its scroll position can't be reached from Java); only the members it uses.
package lazylist;

import androidx.compose.foundation.lazy.LazyListScrollPosition;

public final class ListState {
    public final LazyListScrollPosition scrollPosition = new LazyListScrollPosition();
}
