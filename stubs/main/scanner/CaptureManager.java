package scanner;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Stands in for the private state of zxing-android-embedded's CaptureManager: its activity, whether to
 * return the scanned image path ({@code returnBarcodeImagePath}) and {@code closeAndFinish()}.
 */
public final class CaptureManager {
    public final CaptureActivity activity;
    public boolean returnBarcodeImagePath;

    public CaptureManager(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes at once, without the library's camera pause.
     */
    public void closeAndFinish() {
        activity.finish();
    }
}
