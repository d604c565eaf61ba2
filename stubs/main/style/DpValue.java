package style;

/** Stand-in for a boxed ui-unit float value, read by MixedLambda kind 22. */
public final class DpValue {
    public float value;
}
