// Stands in for MapLibre's package-private MapLibreAnimatorListener (the native map can't load here): hands an animator's end
// or cancellation to the caller's callback.
package org.maplibre.android.location;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.maplibre.android.maps.MapLibreMap;

public class MapLibreAnimatorListener extends AnimatorListenerAdapter {
    private final MapLibreMap.CancelableCallback callback;

    public MapLibreAnimatorListener(MapLibreMap.CancelableCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
