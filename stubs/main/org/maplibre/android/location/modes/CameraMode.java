// Stands in for MapLibre's org.maplibre.android.location.modes.CameraMode (the native map can't load here).
package org.maplibre.android.location.modes;

/** How the camera follows the location. */
public final class CameraMode {
    public static final int NONE = 8;
    public static final int NONE_COMPASS = 16;
    public static final int NONE_GPS = 22;
    public static final int TRACKING = 24;
    public static final int TRACKING_COMPASS = 32;
    public static final int TRACKING_GPS = 34;
    public static final int TRACKING_GPS_NORTH = 36;

    private CameraMode() {
    }
}
