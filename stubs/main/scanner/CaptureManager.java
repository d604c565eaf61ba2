package scanner;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Stands in for the private state of zxing-android-embedded's CaptureManager: its activity ({@code a}),
 * whether to return the scanned image path ({@code d}) and closeAndFinish ({@code a()}).
 */
public final class CaptureManager {
    public final CaptureActivity a;
    public boolean d;

    public CaptureManager(CaptureActivity a) {
        this.a = a;
    }

    public void a() {
        a.finish();
    }
}
