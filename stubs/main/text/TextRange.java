package text;

/** Stand-in for ui-text's TextRange, a value class of two packed ints (start and end), read by MixedLambda's last branch. */
public final class TextRange {
    public long packedValue;
}
