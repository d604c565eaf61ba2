package unit;

/**
 * Stand-in for Compose's boxed Dp (ui-unit), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class DpValue {
    public final float value;

    public DpValue(float value) {
        this.value = value;
    }
}
