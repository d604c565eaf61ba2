/*
 * A coroutine body that fits the map camera to a list of pins once both the map and its style are
 * loaded. invoke builds a fresh copy through create and runs invokeSuspend at once. The body has
 * no suspension point, so it finishes in that one call. The camera move itself is posted to the
 * MapView and runs later, taking the chosen pin, the map and the whole list. The fitted state is
 * shared with the caller, and each run that posts sets it to true.
 */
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
    public final MutableState $fitted;
    public final boolean $skip;
    public final MapView $mapView;
    public final List $pins;
    public final MutableState $mapState;
    public final MutableState $styleState;

    public LocationSelectCoroutine(List pins, boolean skip, MapView mapView, MutableState mapState, MutableState styleState, MutableState fitted, Continuation completion) {
        super(2, completion);
        this.$pins = pins;
        this.$skip = skip;
        this.$mapView = mapView;
        this.$mapState = mapState;
        this.$styleState = styleState;
        this.$fitted = fitted;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocationSelectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LocationSelectCoroutine(this.$pins, this.$skip, this.$mapView, this.$mapState, this.$styleState, this.$fitted, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        MapLibreMap map = (MapLibreMap) this.$mapState.getValue();
        Unit unit = Unit.INSTANCE;
        // The style value is only checked for null and is not used further.
        if (map != null && ((Style) this.$styleState.getValue()) != null) {
            List pins = this.$pins;
            // Runs only when map and style are both set, pins is not empty and skip is false.
            if (!pins.isEmpty() && !this.$skip) {
                MutableState fitted = this.$fitted;
                StopPin stopPin = null;
                // A pin is looked for only while fitted is still false. The first StopPin with a
                // null stopId wins, and otherwise stopPin stays null.
                if (!((Boolean) fitted.getValue()).booleanValue()) {
                    Iterator it = pins.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        // Each element is cast to StopPin, so a list holding anything else throws
                        // ClassCastException when that element is reached.
                        if (Intrinsics.areEqual(((StopPin) next).stopId, null)) {
                            stopPin = (StopPin) next;
                            break;
                        }
                    }
                }
                // fitted becomes true before the post, so a later run with the same state skips
                // the pin search.
                fitted.setValue(Boolean.TRUE);
                // Copied into a local that is never reassigned so the lambda can capture it. When
                // fitted was already true this is null, and the fit is still posted.
                StopPin pin = stopPin;
                this.$mapView.post(() -> MapScreenKt.fitCameraToPins(pin, map, pins));
            }
        }
        return unit;
    }
}
