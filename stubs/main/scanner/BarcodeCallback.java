package scanner;

/** Stands in for zxing-android-embedded's CaptureManager barcode callback (its outer CaptureManager in {@code a}). */
public final class BarcodeCallback {
    public final scanner.CaptureManager a;

    public BarcodeCallback(scanner.CaptureManager a) {
        this.a = a;
    }
}
