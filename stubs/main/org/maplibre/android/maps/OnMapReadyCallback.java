// Stands in for MapLibre's org.maplibre.android.maps.OnMapReadyCallback (the native map can't load here).
package org.maplibre.android.maps;

/** Called once the map is ready. */
public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap maplibreMap);
}
