package style;

/** Stand-in for a ui-text style value with two packed units (TextIndent), read by MixedLambda kind 24. */
public final class LongPair {
    public long first;
    public long second;
}
