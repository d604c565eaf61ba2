package geometry;

/**
 * Stand-in for Compose's boxed Size (ui-geometry), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class SizeValue {
    public final long packedValue;

    public SizeValue(long packedValue) {
        this.packedValue = packedValue;
    }
}
