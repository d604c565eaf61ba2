// Stands in for MapLibre's org.maplibre.android.style.layers.CircleLayer (the native map can't load here).
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

/** A circle layer. */
public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) {
        initialize(layerId, sourceId);
    }

    public Expression getFilter() {
        checkThread();
        return getFilterExpression();
    }

    public PropertyValue<Float> getCircleRadius() {
        checkThread();
        return getProperty("circle-radius");
    }

    public PropertyValue<Float> getCircleStrokeWidth() {
        checkThread();
        return getProperty("circle-stroke-width");
    }
}
