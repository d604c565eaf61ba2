package layout;

/** Stand-in for foundation-layout's package-private OffsetNode (x, y in dp, rtlAware), used by EffectFactory kind 14. */
public final class OffsetNode {
    public float x;
    public float y;
    public boolean rtlAware;
}
