// Stands in for MapLibre's package-private LocationAnimatorCoordinator (the native map can't load here): the running camera
// and location animators by type and the listeners that apply their values. Animators end at once when played.
package org.maplibre.android.location;

import android.animation.Animator;
import android.util.SparseArray;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.Projection;

public final class LocationAnimatorCoordinator {
    public static final int ANIMATOR_ZOOM = 7;
    public static final int ANIMATOR_TILT = 8;
    public static final int ANIMATOR_PULSING_CIRCLE = 9;
    public static final int ANIMATOR_CAMERA_PADDING = 10;

    public final SparseArray<Animator> animatorArray = new SparseArray<>();
    public final Projection projection;
    public final MapLibreAnimatorSetProvider animatorSetProvider;
    public final MapLibreAnimatorProvider animatorProvider;
    public float durationMultiplier = 1f;
    public boolean compassAnimationEnabled;
    public boolean accuracyAnimationEnabled;
    public int maxAnimationFps = Integer.MAX_VALUE;
    public SparseArray<AnimationsValueChangeListener> listeners = new SparseArray<>();
    public CameraPosition resetTo;

    public LocationAnimatorCoordinator(Projection projection, MapLibreAnimatorSetProvider animatorSetProvider,
            MapLibreAnimatorProvider animatorProvider) {
        this.projection = projection;
        this.animatorSetProvider = animatorSetProvider;
        this.animatorProvider = animatorProvider;
    }

    public void updateAnimatorListenerHolders(SparseArray<AnimationsValueChangeListener> listeners) {
        this.listeners = listeners;
    }

    public void cancelAnimator(int animatorType) {
        Animator animator = animatorArray.get(animatorType);
        if (animator != null) {
            animator.cancel();
            animatorArray.remove(animatorType);
        }
    }

    public void playAnimators(long duration, int... animatorTypes) {
        for (int type : animatorTypes) {
            Animator animator = animatorArray.get(type);
            if (animator != null) {
                // MapLibre starts these animators together over duration and keeps them in
                // animatorArray, while this stub ignores duration and drops each one.
                animatorArray.remove(type);
                if (animator instanceof MapLibreAnimator) {
                    ((MapLibreAnimator) animator).finish();
                } else {
                    animator.end();
                }
            }
        }
    }

    /** Camera animations restart from this position (none run here, so it is only kept). */
    public void resetAllCameraAnimations(CameraPosition currentCameraPosition, boolean isGpsNorth) {
        this.resetTo = currentCameraPosition;
    }
}
