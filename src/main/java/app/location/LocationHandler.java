package app.location;

import android.location.Location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.LocationLayerController;

import platform.MotionDurationScaleImpl;

public final class LocationHandler implements FlowCollector {
    public final int kind;
    public final Object target;

    public LocationHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Kind 0 handles location updates for the map component. Any other kind passes the float
        // value to the target's scaleFactor.
        switch (this.kind) {
            case 0:
                Location location = (Location) obj;
                LocationComponent component = (LocationComponent) this.target;
                // A null location hides the display: isEnabled is cleared, the layer is hidden, and
                // camera tracking is turned off.
                if (location == null) {
                    component.checkActivationState();
                    component.isEnabled = false;
                    LocationLayerController layer = component.locationLayerController;
                    layer.isHidden = true;
                    layer.locationLayerRenderer.hide();
                    component.onLocationLayerStop();
                    component.locationCameraController.isEnabled = false;
                } else {
                    component.checkActivationState();
                    // isEnabled marks that a location is being shown. The layer start and camera enabling
                    // run only when it goes from false to true, not on every fix.
                    if (!component.isEnabled) {
                        component.checkActivationState();
                        component.isEnabled = true;
                        component.onLocationLayerStart();
                        component.locationCameraController.isEnabled = true;
                    }
                    component.checkActivationState();
                    component.updateLocation(location, false);
                }
                return Unit.INSTANCE;
            default:
                float floatValue = ((Number) obj).floatValue();
                ((MotionDurationScaleImpl) this.target).scaleFactorState.setFloatValue(floatValue);
                return Unit.INSTANCE;
        }
    }
}
