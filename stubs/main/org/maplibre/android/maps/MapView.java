// Stands in for MapLibre's org.maplibre.android.maps.MapView (the native map can't load here).
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.maps.renderer.MapRenderer;

/**
 * The map's view. It holds one MapLibreMap, handed out through getMapAsync once the view is set up (on a
 * later turn of the main thread), follows the lifecycle calls it is given, turns a drag into a camera move
 * and a tap into a map click. Nothing is drawn.
 */
public class MapView extends FrameLayout {
    private final MapLibreMap mapLibreMap;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public MapRenderer mapRenderer;
    public final MapGestureDetector mapGestureDetector = new MapGestureDetector();
    private boolean ready;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapLibreMap = new MapLibreMap(this, new GesturesManagerInteractionListener(this));
        mapRenderer = new MapRenderer(context, null);
        runLater(() -> {
            if (destroyed) {
                return;
            }
            ready = true;
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(mapLibreMap);
            }
        });
    }

    /** Runs on a later turn of the main thread, attached or not. */
    void runLater(Runnable action) {
        handler.post(action);
    }

    /** Density: the style's pixels are density-independent. */
    float getPixelRatio() {
        return getResources().getDisplayMetrics().density;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready && !destroyed) {
            callback.onMapReady(mapLibreMap);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    public void onStart() {
        mapLibreMap.onStart();
        if (mapRenderer != null) {
            mapRenderer.onStart();
        }
    }

    public void onResume() {
        if (mapRenderer != null) {
            mapRenderer.onResume();
        }
    }

    public void onPause() {
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
    }

    public void onStop() {
        mapLibreMap.onStop();
        if (mapRenderer != null) {
            mapRenderer.onStop();
        }
    }

    public void onDestroy() {
        destroyed = true;
        pendingCallbacks.clear();
        if (mapRenderer != null) {
            mapRenderer.onDestroy();
        }
    }

    /** Drops cached tiles on low memory; the stand-in caches none. */
    public void onLowMemory() {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready || destroyed) {
            return super.onTouchEvent(event);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only one-finger drags and single taps are handled; pinch zoom, rotation, tilt, double
        // tap, fling and long press, which MapLibre's MapView turns into camera moves or long
        // clicks, do nothing here, so the long-click listeners are never told.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    mapLibreMap.onGestureStarted();
                }
                if (dragging) {
                    mapLibreMap.scrollBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    mapLibreMap.onGestureEnded();
                } else {
                    mapLibreMap.onTap(new PointF(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    mapLibreMap.onGestureEnded();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The map's link back to its view and gestures. */
    public static final class GesturesManagerInteractionListener {
        public final MapView mapView;

        GesturesManagerInteractionListener(MapView mapView) {
            this.mapView = mapView;
        }
    }
}
