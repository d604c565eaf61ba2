/*
 * An adapter for camera tracking callbacks whose kind picks its target. Kind 0 holds a Compose
 * state whose value is a callback, and reports dismissal to it as false. Other kinds hold a
 * LocationComponent and pass both callbacks on to each listener in its list.
 */
package app.location;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

import org.maplibre.android.location.LocationAnimatorCoordinator;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.OnCameraTrackingChangedListener;

public final class ListenerDispatch implements OnCameraTrackingChangedListener {
    public final int kind;
    public final Object target;

    public ListenerDispatch(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void noop(int i) {
    }

    /**
     * Kind 0 does nothing here. Other kinds cancel the zoom and tilt animators, rebind the
     * animator listeners, and then pass the call to each of the component's listeners.
     */
    @Override
    public final void onCameraTrackingChanged(int mode) {
        switch (this.kind) {
            case 0:
                return;
            default:
                LocationComponent component = (LocationComponent) this.target;
                component.locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_ZOOM);
                component.locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_TILT);
                LocationComponent.updateAnimatorListenerHolders(component);
                // A CopyOnWriteArrayList iterator walks a snapshot. Listeners added or removed
                // during this loop do not change this pass and raise no
                // ConcurrentModificationException.
                Iterator<OnCameraTrackingChangedListener> it = ((CopyOnWriteArrayList) component.onCameraTrackingChangedListeners).iterator();
                while (it.hasNext()) {
                    it.next().onCameraTrackingChanged(mode);
                }
                return;
        }
    }

    @Override
    public final void onCameraTrackingDismissed() {
        switch (this.kind) {
            case 0:
                ((Function1) ((MutableState) this.target).getValue()).invoke(Boolean.FALSE);
                return;
            default:
                // Uses the same snapshot iteration as above, with no animator work before it.
                Iterator<OnCameraTrackingChangedListener> it = ((CopyOnWriteArrayList) ((LocationComponent) this.target).onCameraTrackingChangedListeners).iterator();
                while (it.hasNext()) {
                    it.next().onCameraTrackingDismissed();
                }
                return;
        }
    }
}
