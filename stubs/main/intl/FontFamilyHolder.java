package intl;

/** Stand-in for a ui-text value holding a font family, read by MixedLambda kind 25. */
public final class FontFamilyHolder {
    public Object family;
}
