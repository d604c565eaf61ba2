// Stands in for MapLibre's org.maplibre.android.style.layers.SymbolLayer (the native map can't load here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

/** A symbol layer. */
public class SymbolLayer extends Layer {
    public SymbolLayer() {
    }

    public SymbolLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public Expression getFilter() {
        checkThread();
        return getFilterExpression();
    }

    public PropertyValue<Float> getTextSize() {
        checkThread();
        return getProperty("text-size");
    }
}
