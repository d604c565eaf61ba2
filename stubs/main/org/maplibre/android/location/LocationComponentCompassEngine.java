// Stands in for MapLibre's package-private LocationComponentCompassEngine (the native map can't load here).
package org.maplibre.android.location;

import android.hardware.SensorManager;
import android.view.WindowManager;

/** The heading from the device's sensors; the stand-in reads none and keeps the last heading at 0. */
public class LocationComponentCompassEngine implements CompassEngine {
    private final WindowManager windowManager;
    private final SensorManager sensorManager;

    public LocationComponentCompassEngine(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
    }

    @Override
    public float getLastHeading() {
        return 0f;
    }
}
