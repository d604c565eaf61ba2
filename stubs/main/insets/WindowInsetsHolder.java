package insets;

/** Stand-in for foundation-layout's WindowInsetsHolder internals (its insets listener and user count), used by EffectFactory kind 15. */
public final class WindowInsetsHolder {
    public final InsetsListener insetsListener = new InsetsListener();
    public int accessCount;
}
