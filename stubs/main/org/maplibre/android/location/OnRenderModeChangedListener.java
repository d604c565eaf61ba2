// Stands in for MapLibre's org.maplibre.android.location.OnRenderModeChangedListener (the native map can't load here).
package org.maplibre.android.location;

/** Told when the render mode changes. */
public interface OnRenderModeChangedListener {
    void onRenderModeChanged(int renderMode);
}
