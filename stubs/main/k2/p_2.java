// Stands in for Compose ui-unit's Velocity packed-long accessors (getX-impl, getY-impl, toString-impl),
// whose names Java can't call.
package k2;

public final class p_2 {
    private p_2() {
    }

    public static float b(long velocity) {
        return Float.intBitsToFloat((int) (velocity >> 32));
    }

    public static float c(long velocity) {
        return Float.intBitsToFloat((int) velocity);
    }

    public static String f(long velocity) {
        return "(" + b(velocity) + ", " + c(velocity) + ") px/sec";
    }
}
