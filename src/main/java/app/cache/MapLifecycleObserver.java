/*
 * Turns lifecycle events into calls on one of two targets picked by kind. Kind 0 drives a MapView:
 * start and stop go to the view, while resume and pause reach only its renderer, and only when one
 * exists. ON_CREATE, ON_DESTROY and any other events are ignored. CleanupTask kind 0 removes this
 * observer and then stops and destroys the view. Other kinds only set a StartTracker's started
 * flag.
 */
package app.cache;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.renderer.MapRenderer;

import tracking.StartTracker;

public final class MapLifecycleObserver implements LifecycleEventObserver {
    /**
     * 0 selects MapView handling. Any other value selects the StartTracker flag.
     */
    public final int kind;
    public final Object target;

    public MapLifecycleObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                {
                    MapView mapView = (MapView) target;
                    switch (event) {
                        case ON_START:
                            mapView.onStart();
                            break;
                        case ON_RESUME:
                            {
                                // A missing renderer makes resume a no-op. The view itself gets no
                                // call on resume.
                                MapRenderer mapRenderer = mapView.mapRenderer;
                                if (mapRenderer != null) {
                                    mapRenderer.onResume();
                                }
                                break;
                            }
                        case ON_PAUSE:
                            {
                                MapRenderer mapRenderer = mapView.mapRenderer;
                                if (mapRenderer != null) {
                                    mapRenderer.onPause();
                                }
                                break;
                            }
                        case ON_STOP:
                            mapView.onStop();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            default:
                {
                    StartTracker tracker = (StartTracker) target;
                    // Other events leave the flag as it was, so it holds whether the latest
                    // start-or-stop event was a start.
                    if (event == Lifecycle.Event.ON_START) {
                        tracker.started = true;
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        tracker.started = false;
                    }
                    return;
                }
        }
    }
}
