package style;

/** Stand-in for a ui-text style value with one float, read by MixedLambda kind 27. */
public final class AlphaHolder {
    public float alpha;
}
