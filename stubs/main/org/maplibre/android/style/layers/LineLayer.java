// Stands in for MapLibre's org.maplibre.android.style.layers.LineLayer (the native map can't load here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

/** A line layer. */
public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public Expression getFilter() {
        checkThread();
        return getFilterExpression();
    }

    public PropertyValue<Float> getLineWidth() {
        checkThread();
        return getProperty("line-width");
    }
}
