// Stands in for Compose foundation's LazyListItemProviderImpl (kind 7) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package lazylist;

import keys.KeyIndexMap;

public final class ItemProvider {
    public final ListState state;
    public final ItemContent content;
    public final ItemScope scope;
    public final KeyIndexMap keyIndexMap;

    public ItemProvider(ListState state, ItemContent content, ItemScope scope, KeyIndexMap keyIndexMap) {
        this.state = state;
        this.content = content;
        this.scope = scope;
        this.keyIndexMap = keyIndexMap;
    }
}
