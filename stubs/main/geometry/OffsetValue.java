package geometry;

/**
 * Stand-in for Compose's boxed Offset (ui-geometry), whose box constructor Java can't call.
 * Only library code that nothing in the app runs uses it (MappingFunction, EffectFactory kind 12).
 */
public final class OffsetValue {
    public final long packedValue;

    public OffsetValue(long packedValue) {
        this.packedValue = packedValue;
    }

    // Offset.copy with the masked axis kept and the other set to 0 (bit 1 keeps x, bit 2 keeps y).
    public static long copy(long packed, int mask) {
        return (mask & 1) != 0 ? packed & 0xFFFFFFFF00000000L : packed & 0xFFFFFFFFL;
    }

    // Offset equality, minus and plus on the packed (x, y) floats.
    public static boolean isEqual(long a, long b) {
        return a == b;
    }

    public static long minus(long a, long b) {
        return pack(x(a) - x(b), y(a) - y(b));
    }

    public static long plus(long a, long b) {
        return pack(x(a) + x(b), y(a) + y(b));
    }

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    private static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    private static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
