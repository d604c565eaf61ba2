// Stands in for MapLibre's org.maplibre.android.style.layers.Property (the native map can't load here).
package org.maplibre.android.style.layers;

/** Names of property values. */
public final class Property {
    public static final String VISIBLE = "visible";
    public static final String NONE = "none";

    private Property() {
    }
}
