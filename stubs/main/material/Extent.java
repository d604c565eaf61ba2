package material;

/** Stand-in for a material3 ColorProducer holding a fixed color (TaggedHolder.color, other kinds). */
public final class Extent {
    public final long value;

    public Extent(long value) {
        this.value = value;
    }
}
