package gestures;

/** Stand-in for foundation's ScrollingLogic nested-scroll scope (scrollByWithOverscroll has a mangled name), used by EffectFactory kind 12. */
public final class NestedScrollScope {
    public long scrolled;
    public ScrollingLogic a;

    public long a(long offset, int source) {
        scrolled = offset;
        return offset;
    }
}
