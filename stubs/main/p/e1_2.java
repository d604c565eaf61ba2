package p;

/** Stand-in for foundation's ScrollingLogic nested-scroll scope (scrollByWithOverscroll has a mangled name), used by EffectFactory kind 12. */
public final class e1_2 {
    public long scrolled;
    public g1_2 a;

    public long a(long offset, int source) {
        scrolled = offset;
        return offset;
    }
}
