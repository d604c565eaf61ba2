package k2;

/**
 * Stand-in for Compose's boxed Dp (ui-unit), whose box constructor Java can't call.
 * Only MappingFunction's VectorConverters kinds (library code nothing in the app runs) build it.
 */
public final class f_2 {
    public final float d;

    public f_2(float d) {
        this.d = d;
    }
}
