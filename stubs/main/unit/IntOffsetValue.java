package unit;

/**
 * Stand-in for Compose's boxed IntOffset (ui-unit), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class IntOffsetValue {
    public final long packedValue;

    public IntOffsetValue(long packedValue) {
        this.packedValue = packedValue;
    }
}
