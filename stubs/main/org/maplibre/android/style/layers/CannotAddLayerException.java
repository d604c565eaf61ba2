// Stands in for MapLibre's org.maplibre.android.style.layers.CannotAddLayerException (the native map can't load here).
package org.maplibre.android.style.layers;

/** Thrown when a layer can't be added to the style. */
public class CannotAddLayerException extends RuntimeException {
    public CannotAddLayerException(String message) {
        super(message);
    }
}
