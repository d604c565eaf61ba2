package material;

/** Stand-in for material3's private DelegatingThemeAwareRippleNode (its color producer), read by TaggedHolder.color kind 4. */
public final class TextLayer {
    public final ColorSource colorSource;

    public TextLayer(ColorSource colorSource) {
        this.colorSource = colorSource;
    }
}
