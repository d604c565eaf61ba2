// Stands in for MapLibre's org.maplibre.android.location.OnLocationCameraTransitionListener (the native map can't load here).
package org.maplibre.android.location;

/** Told when a camera-mode transition finishes or is cancelled. */
public interface OnLocationCameraTransitionListener {
    void onLocationCameraTransitionFinished(int cameraMode);

    void onLocationCameraTransitionCanceled(int cameraMode);
}
