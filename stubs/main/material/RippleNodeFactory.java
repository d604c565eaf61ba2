package material;

/** Stand-in for material3's private RippleNodeFactory (its fixed color), whose color producer TaggedHolder.color's other kinds run. */
public final class RippleNodeFactory {
    public final long color;

    public RippleNodeFactory(long color) {
        this.color = color;
    }
}
