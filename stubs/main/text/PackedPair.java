package text;

/** Stand-in for a ui-text value class of two packed ints (TextRange), read by MixedLambda's last branch. */
public final class PackedPair {
    public long packedValue;
}
