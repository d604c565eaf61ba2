// Stands in for MapLibre's org.maplibre.android.style.layers.FillLayer (the native map can't load here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

/** A fill layer. */
public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public Expression getFilter() {
        checkThread();
        return getFilterExpression();
    }
}
