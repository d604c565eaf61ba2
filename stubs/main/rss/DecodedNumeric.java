package rss;

/** Stands in for ZXing's package-private DecodedNumeric (rss.expanded.decoders): next position and two digits (0-9, 10 = none). */
public final class DecodedNumeric {
    public final int d;
    public final int e;
    public final int f;

    public DecodedNumeric(int d, int e, int f) throws com.google.zxing.FormatException {
        if (e < 0 || e > 10 || f < 0 || f > 10) {
            throw com.google.zxing.FormatException.getFormatInstance();
        }
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
