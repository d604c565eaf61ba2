package o4;

/** Stands in for ZXing's package-private DecodedChar (rss.expanded.decoders): next position ({@code d}) and character ({@code e}). */
public final class h_2 {
    public final int d;
    public final char e;

    public h_2(int d, char e) {
        this.d = d;
        this.e = e;
    }
}
