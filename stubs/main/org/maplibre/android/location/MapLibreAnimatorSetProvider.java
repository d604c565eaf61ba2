// Stands in for MapLibre's package-private MapLibreAnimatorSetProvider (the native map can't load here).
package org.maplibre.android.location;

/** The location animators' factory, one per process. */
public class MapLibreAnimatorSetProvider {
    public static MapLibreAnimatorSetProvider instance;

    /**
     * Unlike MapLibre's, this provider starts no animator sets.
     */
    public static MapLibreAnimatorSetProvider getInstance() {
        if (instance == null) {
            instance = new MapLibreAnimatorSetProvider();
        }
        return instance;
    }
}
