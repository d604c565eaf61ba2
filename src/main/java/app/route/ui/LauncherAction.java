/*
 * Starts the scanner through the activity-result launcher. The scan result arrives later in the
 * callback registered with that launcher, never as the return value, which is always Unit.
 */
package app.route.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;

import com.journeyapps.barcodescanner.ScanOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1: "Escanear código" starts the QR scanner; its result goes to the launcher's callback.
 */
public final class LauncherAction implements Function0 {
    public final ManagedActivityResultLauncher launcher;
    public final int kind;

    public LauncherAction(ManagedActivityResultLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Listing QR_CODE alone keeps the scanner from accepting any other barcode format.
        this.launcher.launch(new ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE));
        return Unit.INSTANCE;
    }
}
