package o4;

/** Stands in for ZXing's package-private DecodedNumeric (rss.expanded.decoders): next position and two digits (10 = none). */
public final class j_2 {
    public final int d;
    public final int e;
    public final int f;

    public j_2(int d, int e, int f) {
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
