// Stands in for MapLibre's org.maplibre.android.location.modes.RenderMode (the native map can't load here).
package org.maplibre.android.location.modes;

/** How the location is shown. */
public final class RenderMode {
    public static final int NORMAL = 18;
    public static final int COMPASS = 4;
    public static final int GPS = 8;

    private RenderMode() {
    }
}
