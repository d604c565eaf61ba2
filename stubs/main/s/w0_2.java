package s;

/** Stand-in for foundation-layout's WindowInsetsHolder internals (its insets listener and user count), used by EffectFactory kind 15. */
public final class w0_2 {
    public final a0_2 t = new a0_2();
    public int s_3;
}
