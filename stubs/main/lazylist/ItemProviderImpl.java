package lazylist;

/** Stand-in for foundation's package-private LazyListItemProviderImpl (type only), restarted by DeliveryActionsContent kind 3. */
public final class ItemProviderImpl {
}
