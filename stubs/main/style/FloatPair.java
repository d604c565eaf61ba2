package style;

/** Stand-in for a ui-text style value with two floats (TextGeometricTransform), read by MixedLambda kind 23. */
public final class FloatPair {
    public float first;
    public float second;
}
