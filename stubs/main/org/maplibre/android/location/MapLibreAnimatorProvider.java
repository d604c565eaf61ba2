// Stands in for MapLibre's package-private MapLibreAnimatorProvider (the native map can't load here).
package org.maplibre.android.location;

/** The location animators' factory, one per process. */
public class MapLibreAnimatorProvider {
    public static MapLibreAnimatorProvider instance;

    /**
     * Unlike MapLibre's, this provider builds no animators.
     */
    public static MapLibreAnimatorProvider getInstance() {
        if (instance == null) {
            instance = new MapLibreAnimatorProvider();
        }
        return instance;
    }
}
