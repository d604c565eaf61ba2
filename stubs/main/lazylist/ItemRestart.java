package lazylist;

import androidx.compose.runtime.Composer;

/**
 * Stand-in for the restart target of foundation's LazyListItemProviderImpl.Item (package-private),
 * called by DeliveryActionsContent kind 3. Nothing in the app creates that kind; it composes nothing.
 */
public final class ItemRestart {
    public static void item(ItemProvider provider, Object index, int flags, Object key, Composer composer, int changed) {
    }
}
