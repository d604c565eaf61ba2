/*
 * A four-argument composable lambda for a Box scope and a MapView that draws nothing. It throws
 * only if the scope or the map view is null, then returns Unit.
 */
package app.location;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import org.maplibre.android.maps.MapView;

public final class NoOpContent implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        BoxScope scope = (BoxScope) obj;
        MapView mapView = (MapView) obj2;
        Composer composer = (Composer) obj3;
        Integer changed = (Integer) obj4;
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(mapView, "it");
        return Unit.INSTANCE;
    }
}
