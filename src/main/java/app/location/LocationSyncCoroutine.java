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
import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.location.modes.RenderMode;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Reconfigures the map's location component. It acts only when the map state holds a map and
 * activated is true.
 */
public final class LocationSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $activated;
    public final MutableIntState $mapHeightPx;
    public final boolean $following;
    public final MutableState $mapState;

    public LocationSyncCoroutine(boolean following, MutableState mapState, MutableState activated, MutableIntState mapHeightPx, Continuation completion) {
        super(2, completion);
        this.$following = following;
        this.$mapState = mapState;
        this.$activated = activated;
        this.$mapHeightPx = mapHeightPx;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call builds a fresh copy through create and runs it, so each run starts from the
        // captured values.
        return ((LocationSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LocationSyncCoroutine(this.$following, this.$mapState, this.$activated, this.$mapHeightPx, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MapLibreMap map = (MapLibreMap) this.$mapState.getValue();
        Unit unit = Unit.INSTANCE;
        if (map != null && ((Boolean) this.$activated.getValue()).booleanValue()) {
            LocationComponent locationComponent = map.getLocationComponent();
            Intrinsics.checkNotNullExpressionValue(locationComponent, "getLocationComponent(...)");
            // While following, render mode GPS is set and the camera mode always changes, with
            // mapHeightPx. Otherwise render mode NORMAL is set, and the camera mode changes only
            // when it is not already NONE. The camera mode's transition duration is the library's
            // default, 750 ms (the call dropped it).
            if (this.$following) {
                locationComponent.setRenderMode(RenderMode.GPS);
                locationComponent.checkActivationState();
                locationComponent.locationCameraController.setCameraMode(CameraMode.TRACKING_GPS, locationComponent.lastLocation, 750L, Double.valueOf(16.5d), null, null, new Wrapper(17, locationComponent, new Wrapper(7, locationComponent, this.$mapHeightPx), false));
                locationComponent.updateCompassListenerState(true);
            } else {
                locationComponent.setRenderMode(RenderMode.NORMAL);
                locationComponent.checkActivationState();
                if (locationComponent.locationCameraController.cameraMode != CameraMode.NONE) {
                    locationComponent.checkActivationState();
                    // No mapHeightPx is passed in this branch.
                    locationComponent.locationCameraController.setCameraMode(CameraMode.NONE, locationComponent.lastLocation, 750L, null, null, null, new Wrapper(17, locationComponent, null, false));
                    locationComponent.updateCompassListenerState(true);
                }
            }
        }
        return unit;
    }
}
