package app.location;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;

public final class LocationSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $enabled;
    public final boolean $ped;
    public final MapView $this_MapEffect;
    public final List $located;
    public final MutableState $mapState;
    public final MutableState $state;

    public LocationSelectCoroutine(List located, boolean ped, MapView mapView, MutableState mapState, MutableState state, MutableState enabled, Continuation completion) {
        super(2, completion);
        this.$located = located;
        this.$ped = ped;
        this.$this_MapEffect = mapView;
        this.$mapState = mapState;
        this.$state = state;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocationSelectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LocationSelectCoroutine(this.$located, this.$ped, this.$this_MapEffect, this.$mapState, this.$state, this.$enabled, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MapLibreMap map = (MapLibreMap) this.$mapState.getValue();
        Unit unit = Unit.INSTANCE;
        if (map != null && ((Style) this.$state.getValue()) != null) {
            List list = this.$located;
            // Runs only when map and state are both set, located is not empty and ped is false.
            if (!list.isEmpty() && !this.$ped) {
                MutableState enabled = this.$enabled;
                StopPin stopPin = null;
                // A pin is looked for only while enabled is still false. The first StopPin with a
                // null stopId wins, and otherwise stopPin stays null.
                if (!((Boolean) enabled.getValue()).booleanValue()) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        if (Intrinsics.areEqual(((StopPin) next).stopId, (Object) null)) {
                            stopPin = (StopPin) next;
                            break;
                        }
                    }
                }
                // enabled becomes true before the post, so a later run with the same state skips
                // the pin search.
                enabled.setValue(Boolean.TRUE);
                // The work is queued on the map view and runs later, not inside this body. stopPin
                // may be null here.
                StopPin pin = stopPin;
                this.$this_MapEffect.post(() -> MapScreenKt.fitCameraToPins(pin, map, list));
            }
        }
        return unit;
    }
}
