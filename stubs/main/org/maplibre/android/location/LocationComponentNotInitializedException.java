// Stands in for MapLibre's org.maplibre.android.location.LocationComponentNotInitializedException (the native map can't load here).
package org.maplibre.android.location;

/** Thrown when the location component is used before activateLocationComponent. */
public final class LocationComponentNotInitializedException extends RuntimeException {
    public LocationComponentNotInitializedException() {
        super("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent "
                + "overloads before any other methods are invoked.");
    }
}
