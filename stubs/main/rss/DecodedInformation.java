package rss;

/**
 * Stands in for ZXing's package-private DecodedInformation (rss.expanded.decoders): next position
 * ({@code d}), decoded text ({@code e}), the digit left over ({@code f}) and whether there is one ({@code g}).
 */
public final class DecodedInformation {
    public final int d;
    public final String e;
    public final int f;
    public final boolean g;

    public DecodedInformation(int d, String e) {
        this.d = d;
        this.e = e;
        this.f = 0;
        this.g = false;
    }

    public DecodedInformation(int d, int f, String e) {
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = true;
    }
}
