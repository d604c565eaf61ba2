// Stands in for MapLibre's package-private MapLibreAnimator (the native map can't load here): an animator from a start to a
// target value; the stand-in plays none over time and hands its listener the target when it ends.
package org.maplibre.android.location;

import android.animation.ValueAnimator;

public class MapLibreAnimator<K> extends ValueAnimator {
    public final K target;
    public final AnimationsValueChangeListener<K> updateListener;
    public final int maxAnimationFps;

    /**
     * Keeps only the last value; MapLibre's animator interpolates all values and updates the
     * listener each frame.
     */
    public MapLibreAnimator(K[] values, AnimationsValueChangeListener<K> updateListener, int maxAnimationFps) {
        setFloatValues(0f, 1f);
        this.target = values[values.length - 1];
        this.updateListener = updateListener;
        this.maxAnimationFps = maxAnimationFps;
    }

    /** Ends at once on the target value. */
    public void finish() {
        updateListener.onNewAnimationValue(target);
        end();
    }
}
