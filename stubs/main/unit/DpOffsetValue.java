package unit;

/**
 * Stand-in for Compose's boxed DpOffset (ui-unit), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class DpOffsetValue {
    public final long packedValue;

    public DpOffsetValue(long packedValue) {
        this.packedValue = packedValue;
    }
}
