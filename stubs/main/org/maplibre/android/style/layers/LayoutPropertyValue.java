// Stands in for MapLibre's org.maplibre.android.style.layers.LayoutPropertyValue (the native map can't load here).
package org.maplibre.android.style.layers;

/** A layout property (placement, visibility, text) of a layer. */
public class LayoutPropertyValue<T> extends PropertyValue<T> {
    public LayoutPropertyValue(String name, T value) {
        super(name, value);
    }
}
