/*
 * Lets a BackgroundTask act as a MapLibre camera-idle listener: each time the camera stops moving
 * it runs invoke() and discards the result.
 */
package app.cache;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Adapts a BackgroundTask to OnCameraIdleListener.
 */
public final class TaskForwarder implements MapLibreMap.OnCameraIdleListener {
    public final BackgroundTask task;

    public TaskForwarder(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final void onCameraIdle() {
        task.invoke();
    }
}
