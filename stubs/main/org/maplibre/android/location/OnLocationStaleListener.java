// Stands in for MapLibre's org.maplibre.android.location.OnLocationStaleListener (the native map can't load here).
package org.maplibre.android.location;

/** Told when the last location turns stale or fresh again. */
public interface OnLocationStaleListener {
    void onStaleStateChange(boolean isStale);
}
