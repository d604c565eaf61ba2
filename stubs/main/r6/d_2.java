package r6;

/** Stands in for zxing-android-embedded's CaptureManager barcode callback (its outer CaptureManager in {@code a}). */
public final class d_2 {
    public final w4.j_2 a;

    public d_2(w4.j_2 a) {
        this.a = a;
    }
}
