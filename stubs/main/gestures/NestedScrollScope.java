package gestures;

/** Stand-in for foundation's ScrollingLogic nested-scroll scope (scrollByWithOverscroll has a mangled name), used by EffectFactory kind 12. */
public final class NestedScrollScope {
    public long scrolled;
    public ScrollingLogic scrollingLogic;

    public long scrollByWithOverscroll(long offset, int source) {
        scrolled = offset;
        // The whole offset counts as consumed here, while foundation returns what the scroll
        // actually used.
        return offset;
    }
}
