// Stands in for MapLibre's org.maplibre.android.style.sources.VectorSource (the native map can't load here).
package org.maplibre.android.style.sources;

/** A vector-tile source of the style, by the address of its tiles. Nothing is fetched or drawn. */
public class VectorSource extends Source {
    private final String uri;

    public VectorSource(String id, String uri) {
        super(id);
        this.uri = uri;
    }
}
