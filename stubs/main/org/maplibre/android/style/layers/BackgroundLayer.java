// Stands in for MapLibre's org.maplibre.android.style.layers.BackgroundLayer (the native map can't load here).
package org.maplibre.android.style.layers;

/** The style's background. */
public class BackgroundLayer extends Layer {
    public BackgroundLayer(String layerId) {
        initialize(layerId, null);
    }
}
