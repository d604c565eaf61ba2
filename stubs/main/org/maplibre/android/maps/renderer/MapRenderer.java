// Stands in for MapLibre's org.maplibre.android.maps.renderer.MapRenderer (the native renderer can't load here).
package org.maplibre.android.maps.renderer;

import android.content.Context;

/** The map's renderer. Nothing is drawn; it follows the lifecycle calls it is given. */
public class MapRenderer {
    private boolean paused;
    private boolean started;

    /**
     * Both arguments are ignored, and nothing is ever drawn.
     */
    public MapRenderer(Context context, String localIdeographFontFamily) {
    }

    public void onStart() {
        started = true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        paused = true;
    }
}
