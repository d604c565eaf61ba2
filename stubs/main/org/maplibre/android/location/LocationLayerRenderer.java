// Stands in for MapLibre's package-private LocationLayerRenderer (the native map can't load here).
package org.maplibre.android.location;

/** Draws the location; the stand-in keeps whether it is shown. */
public class LocationLayerRenderer {
    public boolean hidden = true;

    public void show() {
        hidden = false;
    }

    public void hide() {
        hidden = true;
    }
}
