package text;

/** Stand-in for a ui-text saved entry (key and value), read by MixedLambda kind 21. */
public final class StyleEntry {
    public Object key;
    public Object value;
}
