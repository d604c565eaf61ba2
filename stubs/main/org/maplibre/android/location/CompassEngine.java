// Stands in for MapLibre's org.maplibre.android.location.CompassEngine (the native map can't load here).
package org.maplibre.android.location;

/** The device heading source. */
public interface CompassEngine {
    float getLastHeading();
}
