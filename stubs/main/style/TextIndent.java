package style;

/** Stand-in for ui-text's TextIndent (its two packed TextUnits, whose getters are mangled for Java), read by MixedLambda kind 24. */
public final class TextIndent {
    public long firstLine;
    public long restLine;
}
