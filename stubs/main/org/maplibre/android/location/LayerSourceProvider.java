// Stands in for MapLibre's package-private LayerSourceProvider (the native map can't load here).
package org.maplibre.android.location;

/** Builds the location source and layers; the stand-in draws none. */
public class LayerSourceProvider {
}
