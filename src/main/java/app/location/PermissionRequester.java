/*
 * Callback that asks for the location permission set through the activity-result launcher the
 * first time its guard flag on the shared LocationSource is false. On any later call it runs
 * onDenied instead.
 */
package app.location;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both variants behave alike but guard on different flags: variant 0 uses permissionRequested, every other
 * variant uses preciseRequested.
 */
public final class PermissionRequester implements Function0 {
    public final int variant;
    /**
     * This is shared mutable state: its flags outlive this object and affect every requester built
     * over the same source.
     */
    public final LocationSource source;
    public final ActivityResultLauncher permissionLauncher;
    public final Function0 onDenied;

    public PermissionRequester(LocationSource locationSource, ActivityResultLauncher permissionLauncher, Function0 onDenied, int variant) {
        this.variant = variant;
        this.source = locationSource;
        this.permissionLauncher = permissionLauncher;
        this.onDenied = onDenied;
    }

    // The first call asks for the location permissions; later calls run the fallback.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LocationSource locationSource = this.source;
                if (!locationSource.permissionRequested) {
                    // The flag is set before launching, so a second call made before the result
                    // arrives goes to onDenied rather than launching again.
                    locationSource.permissionRequested = true;
                    this.permissionLauncher.launch(MapScreenKt.getLocationPermissions());
                } else {
                    this.onDenied.invoke();
                }
                return Unit.INSTANCE;
            default:
                LocationSource locationSource2 = this.source;
                if (!locationSource2.preciseRequested) {
                    locationSource2.preciseRequested = true;
                    // Launches the same permission set as variant 0; only the guarding flag
                    // differs.
                    this.permissionLauncher.launch(MapScreenKt.getLocationPermissions());
                } else {
                    this.onDenied.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
