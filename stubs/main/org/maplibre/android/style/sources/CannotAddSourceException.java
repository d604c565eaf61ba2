// Stands in for MapLibre's org.maplibre.android.style.sources.CannotAddSourceException (the native map can't load here).
package org.maplibre.android.style.sources;

/** Thrown when a source can't be added to the style. */
public class CannotAddSourceException extends RuntimeException {
    public CannotAddSourceException(String message) {
        super(message);
    }
}
