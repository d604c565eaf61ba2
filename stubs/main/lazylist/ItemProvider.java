// Stands in for Compose foundation's package-private LazyListItemProviderImpl as the R8-merged app/cache/BackgroundTask.java
// (kind 7) builds it and app/route/ui/DeliveryActionsContent.java (kind 3) restarts its Item; only the members they use.
// Nothing calls those kinds.
package lazylist;

import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap;

public final class ItemProvider {
    public final ListState state;
    public final LazyListIntervalContent intervalContent;
    public final LazyItemScopeImpl itemScope;
    public final LazyLayoutKeyIndexMap keyIndexMap;

    public ItemProvider(ListState state, LazyListIntervalContent intervalContent, LazyItemScopeImpl itemScope, LazyLayoutKeyIndexMap keyIndexMap) {
        this.state = state;
        this.intervalContent = intervalContent;
        this.itemScope = itemScope;
        this.keyIndexMap = keyIndexMap;
    }
}
