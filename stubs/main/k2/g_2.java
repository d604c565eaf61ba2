package k2;

/**
 * Stand-in for Compose's boxed DpOffset (ui-unit), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class g_2 {
    public final long a;

    public g_2(long a) {
        this.a = a;
    }
}
