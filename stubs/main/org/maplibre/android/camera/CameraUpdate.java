// Stands in for MapLibre's org.maplibre.android.camera.CameraUpdate (the native map can't load here).
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

/** A change of the camera, resolved against the map's current position. */
public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap maplibreMap);
}
