// Stands in for MapLibre's package-private PaddingAnimator (the native map can't load here): animates the camera padding.
package org.maplibre.android.location;

public class PaddingAnimator extends MapLibreAnimator<double[]> {
    public PaddingAnimator(double[][] values, AnimationsValueChangeListener<double[]> updateListener, int maxAnimationFps) {
        super(values, updateListener, maxAnimationFps);
    }
}
