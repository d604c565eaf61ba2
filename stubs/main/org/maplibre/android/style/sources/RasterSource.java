// Stands in for MapLibre's org.maplibre.android.style.sources.RasterSource (the native map can't load here).
package org.maplibre.android.style.sources;

/** A raster-tile source of the style, by the address of its tiles. Nothing is fetched or drawn. */
public class RasterSource extends Source {
    private final String uri;

    public RasterSource(String id, String uri) {
        super(id);
        this.uri = uri;
    }
}
