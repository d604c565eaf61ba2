package app.location;

/**
 * Both variants behave alike but guard on different flags: variant 0 uses active, every other
 * variant uses paused.
 */
public final class PermissionRequester implements l5.a_2 {
    public final int variant;
    public final LocationSource state;
    public final c.h_2 permissionLauncher;
    public final l5.a_2 onDenied;

    public PermissionRequester(LocationSource locationSource, c.h_2 permissionLauncher, l5.a_2 onDenied, int variant) {
        this.variant = variant;
        this.state = locationSource;
        this.permissionLauncher = permissionLauncher;
        this.onDenied = onDenied;
    }

    // The first call asks for the location permissions; later calls run the fallback.
    @Override // l5.a_2
    public final Object a() {
        switch (this.variant) {
            case 0:
                LocationSource locationSource = this.state;
                if (!locationSource.active) {
                    // The flag is set before launching, so a second call while the request is
                    // pending goes to onDenied instead of launching again.
                    locationSource.active = true;
                    this.permissionLauncher.t0(MapScreenKt.locationPermissions);
                } else {
                    this.onDenied.a();
                }
                return y4.w_2.a;
            default:
                LocationSource locationSource2 = this.state;
                if (!locationSource2.paused) {
                    locationSource2.paused = true;
                    this.permissionLauncher.t0(MapScreenKt.locationPermissions);
                } else {
                    this.onDenied.a();
                }
                return y4.w_2.a;
        }
    }
}
