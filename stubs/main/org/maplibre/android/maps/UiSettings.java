// Stands in for MapLibre's org.maplibre.android.maps.UiSettings (the native map can't load here).
package org.maplibre.android.maps;

import android.view.View;

import org.maplibre.android.maps.widgets.CompassView;

/**
 * The map's compass and gesture settings, kept as set (the library's fields are open here because the app's
 * merged code sets them).
 */
public final class UiSettings {
    public final CompassView compassView;
    public final int[] compassMargins = new int[4];
    public boolean rotateGesturesEnabled = true;
    public boolean tiltGesturesEnabled = true;

    UiSettings(CompassView compassView) {
        this.compassView = compassView;
    }

    public void setCompassEnabled(boolean compassEnabled) {
        compassView.setVisibility(compassEnabled ? View.VISIBLE : View.GONE);
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        setWidgetMargins(compassView, compassMargins, left, top, right, bottom);
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
    }

    /** Keeps the widget's margins (left, top, right, bottom) in the array and on the view. */
    public static void setWidgetMargins(View view, int[] initMargins, int left, int top, int right, int bottom) {
        initMargins[0] = left;
        initMargins[1] = top;
        initMargins[2] = right;
        initMargins[3] = bottom;
        // The view's padding is set here, whereas MapLibre sets the widget's layout margins.
        view.setPadding(left, top, right, bottom);
    }
}
