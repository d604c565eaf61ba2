package rss;

/** Stands in for ZXing's package-private DecodedChar (rss.expanded.decoders): next position ({@code d}) and character ({@code e}). */
public final class DecodedChar {
    public final int d;
    public final char e;

    public DecodedChar(int d, char e) {
        this.d = d;
        this.e = e;
    }
}
