package graphics;

/** Stand-in for a boxed Compose Color (value class, Java can't box it), read by TaggedHolder.color. */
public final class ColorValue {
    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }
}
