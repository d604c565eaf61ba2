// Stands in for MapLibre's org.maplibre.android.location.OnCameraTrackingChangedListener (the native map can't load here).
package org.maplibre.android.location;

/** Told when camera tracking is dismissed (by a gesture) or its mode changes. */
public interface OnCameraTrackingChangedListener {
    void onCameraTrackingDismissed();

    void onCameraTrackingChanged(int currentMode);
}
