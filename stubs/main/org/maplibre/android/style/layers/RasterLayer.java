// Stands in for MapLibre's org.maplibre.android.style.layers.RasterLayer (the native map can't load here).
package org.maplibre.android.style.layers;

/** A raster-tile layer. */
public class RasterLayer extends Layer {
    public RasterLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }
}
