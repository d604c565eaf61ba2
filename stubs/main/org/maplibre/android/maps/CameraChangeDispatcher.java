// Stands in for MapLibre's package-private org.maplibre.android.maps.CameraChangeDispatcher (the native map can't
// load here): the camera listeners, told when a move starts and when the camera goes idle.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraChangeDispatcher {
    public final CopyOnWriteArrayList<MapLibreMap.OnCameraMoveStartedListener> onCameraMoveStarted =
            new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<MapLibreMap.OnCameraIdleListener> onCameraIdle = new CopyOnWriteArrayList<>();

    void onCameraMoveStarted(int reason) {
        for (MapLibreMap.OnCameraMoveStartedListener listener : onCameraMoveStarted) {
            listener.onCameraMoveStarted(reason);
        }
    }

    void onCameraIdle() {
        for (MapLibreMap.OnCameraIdleListener listener : onCameraIdle) {
            listener.onCameraIdle();
        }
    }
}
