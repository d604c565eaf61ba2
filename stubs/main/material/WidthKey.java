package material;

/** Stand-in for material3's LocalRippleConfiguration key. */
public final class WidthKey {
    public static final Object local = new Object();
}
