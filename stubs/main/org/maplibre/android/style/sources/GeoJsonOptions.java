// Stands in for MapLibre's org.maplibre.android.style.sources.GeoJsonOptions (the native map can't load here).
package org.maplibre.android.style.sources;

import java.util.HashMap;

/** Options of a GeoJSON source, kept under the style's names ("maxzoom", ...). */
public class GeoJsonOptions extends HashMap<String, Object> {
}
