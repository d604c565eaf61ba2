// Stands in for MapLibre's package-private LayerFeatureProvider (the native map can't load here).
package org.maplibre.android.location;

/** Builds the location feature; the stand-in draws none. */
public class LayerFeatureProvider {
}
