/*
 * Has no barcodeResult handler, unlike the library's callback.
 */
package scanner;

/** Stands in for zxing-android-embedded's CaptureManager barcode callback (its outer CaptureManager in {@code this$0}). */
public final class BarcodeCallback {
    public final scanner.CaptureManager this$0;

    public BarcodeCallback(scanner.CaptureManager this$0) {
        this.this$0 = this$0;
    }
}
