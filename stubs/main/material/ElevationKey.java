package material;

/** Stand-in for material3's LocalContentColor key as the ripple node reads it. */
public final class ElevationKey {
    public static final Object local = new Object();
}
