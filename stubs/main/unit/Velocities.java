// Stands in for Compose ui-unit's Velocity packed-long accessors (getX-impl, getY-impl, toString-impl),
// whose names Java can't call.
package unit;

public final class Velocities {
    private Velocities() {
    }

    public static float getX(long velocity) {
        return Float.intBitsToFloat((int) (velocity >> 32));
    }

    public static float getY(long velocity) {
        return Float.intBitsToFloat((int) velocity);
    }

    public static String format(long velocity) {
        return "(" + getX(velocity) + ", " + getY(velocity) + ") px/sec";
    }
}
