package app.location;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.core.holder.Wrapper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Reconfigures the map's location component. It acts only when the map state holds a map and
 * enabled is true.
 */
public final class LocationSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $enabled;
    public final MutableIntState $latlngListener;
    public final boolean $precise;
    public final MutableState $state;

    public LocationSyncCoroutine(boolean precise, MutableState state, MutableState enabled, MutableIntState latlngListener, Continuation completion) {
        super(2, completion);
        this.$precise = precise;
        this.$state = state;
        this.$enabled = enabled;
        this.$latlngListener = latlngListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a fresh copy through create and runs it, so each run starts from the
        // captured values.
        return ((LocationSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LocationSyncCoroutine(this.$precise, this.$state, this.$enabled, this.$latlngListener, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MapLibreMap map = (MapLibreMap) this.$state.getValue();
        Unit unit = Unit.INSTANCE;
        if (map != null && ((Boolean) this.$enabled.getValue()).booleanValue()) {
            LocationComponent locationComponent = map.getLocationComponent();
            Intrinsics.checkNotNullExpressionValue(locationComponent, "getLocationComponent(...)");
            // In precise mode render mode 8 is set and the camera mode always changes, with
            // latlngListener. Otherwise render mode 18 is set, and the camera mode changes only
            // when it is not already 8. The camera mode's transition duration is the library's
            // default, 750 ms (the call dropped it).
            if (this.$precise) {
                locationComponent.setRenderMode(8);
                locationComponent.checkActivationState();
                locationComponent.locationCameraController.setCameraMode(34, locationComponent.lastLocation, 750L, Double.valueOf(16.5d), null, null, new Wrapper(17, locationComponent, new Wrapper(7, locationComponent, this.$latlngListener), false));
                locationComponent.updateCompassListenerState(true);
            } else {
                locationComponent.setRenderMode(18);
                locationComponent.checkActivationState();
                if (locationComponent.locationCameraController.cameraMode != 8) {
                    locationComponent.checkActivationState();
                    // No latlngListener is passed in this branch.
                    locationComponent.locationCameraController.setCameraMode(8, locationComponent.lastLocation, 750L, null, null, null, new Wrapper(17, locationComponent, null, false));
                    locationComponent.updateCompassListenerState(true);
                }
            }
        }
        return unit;
    }
}
