// Stands in for MapLibre's package-private org.maplibre.android.maps.Transform (the native map can't load here):
// the map's camera changes, which apply at once here.
package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraUpdate;

public final class Transform {
    private final MapLibreMap map;

    Transform(MapLibreMap map) {
        this.map = map;
    }

    public void setMinZoom(double minZoom) {
        map.setMinZoomPreference(minZoom);
    }

    public void moveCamera(MapLibreMap maplibreMap, CameraUpdate update, MapLibreMap.CancelableCallback callback) {
        map.jumpTo(update.getCameraPosition(maplibreMap), MapLibreMap.OnCameraMoveStartedListener.REASON_API_ANIMATION);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * durationMs is ignored and the camera jumps straight to its end position, unlike MapLibre,
     * which animates over that time.
     */
    public void animateCamera(MapLibreMap maplibreMap, CameraUpdate update, int durationMs,
            MapLibreMap.CancelableCallback callback) {
        moveCamera(maplibreMap, update, callback);
    }
}
