// Stands in for MapLibre's org.maplibre.android.style.layers.PaintPropertyValue (the native map can't load here).
package org.maplibre.android.style.layers;

/** A paint property (colour, width, opacity) of a layer. */
public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}
