package material;

/** Stand-in for material3's RippleConfiguration (its color, unboxed). */
public final class WidthMeasure {
    public final long color;

    public WidthMeasure(long color) {
        this.color = color;
    }
}
