package text;

/** Stand-in for a ui-text saved pair, read by MixedLambda kind 26. */
public final class SaveablePair {
    public Object first;
    public Object second;
}
