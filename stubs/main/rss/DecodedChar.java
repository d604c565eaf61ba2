package rss;

/** Stands in for ZXing's package-private DecodedChar (rss.expanded.decoders): next position and character. */
public final class DecodedChar {
    public final int newPosition;
    public final char value;

    public DecodedChar(int newPosition, char value) {
        this.newPosition = newPosition;
        this.value = value;
    }
}
