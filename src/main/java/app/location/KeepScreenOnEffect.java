package app.location;

import android.view.View;

/** Sets the keep-screen-on flag of the map view when the effect starts. */
public final class KeepScreenOnEffect implements l5.c_2 {
    public final boolean keepScreenOn;
    public final org.maplibre.android.maps.e0_2 mapView;

    public KeepScreenOnEffect(final org.maplibre.android.maps.e0_2 mapView, final boolean keepScreenOn) {
        super();
        this.mapView = mapView;
        this.keepScreenOn = keepScreenOn;
    }

    @Override // l5.c_2
    public final Object i(Object obj) {
        m5.j_2.e("$this$DisposableEffect", (g0.k0_2) obj);
        // Assigning to View compiles because e0_2 is a View. Android keeps the screen on only
        // while this view is visible.
        View view = this.mapView;
        view.setKeepScreenOn(this.keepScreenOn);
        // The returned c.c_2 receives the same view the flag was set on.
        return new c.c_2(2, view);
    }
}
