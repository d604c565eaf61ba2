// Stands in for MapLibre's package-private OnCameraMoveInvalidateListener (the native map can't load here).
package org.maplibre.android.location;

/** Told when a camera move invalidates the tracking camera. */
public interface OnCameraMoveInvalidateListener {
    void onInvalidateCameraMove();
}
