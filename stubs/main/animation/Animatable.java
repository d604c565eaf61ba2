// Stands in for animation-core's Animatable private internals (its internal AnimationState and
// clampToBounds), as R8 inlined runAnimation's per-frame block into RouteTaskRunner kind 2.
package animation;

public final class Animatable {
    public final AnimationState internalState = new AnimationState();
    public Object lowerBound;
    public Object upperBound;

    /** clampToBounds: a comparable value is kept within the bounds that are set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object clampToBounds(Animatable animatable, Object value) {
        // Only a Comparable value is clamped here, with null meaning no bound; Animatable clamps
        // each dimension of the value's vector.
        if (value instanceof Comparable) {
            Comparable v = (Comparable) value;
            if (animatable.lowerBound != null && v.compareTo(animatable.lowerBound) < 0) {
                return animatable.lowerBound;
            }
            if (animatable.upperBound != null && v.compareTo(animatable.upperBound) > 0) {
                return animatable.upperBound;
            }
        }
        return value;
    }
}
