package app.location;

import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.maps.MapView;

/** Sets the keep-screen-on flag of the map view when the effect starts. */
public final class KeepScreenOnEffect implements Function1 {
    public final boolean keepScreenOn;
    public final MapView mapView;

    public KeepScreenOnEffect(final MapView mapView, final boolean keepScreenOn) {
        super();
        this.mapView = mapView;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
        // Assigning to View compiles because MapView is a View. Android keeps the screen on only
        // while this view is visible.
        View view = this.mapView;
        view.setKeepScreenOn(this.keepScreenOn);
        // The returned result receives the same view the flag was set on.
        return (DisposableEffectResult) () -> view.setKeepScreenOn(false);
    }
}
