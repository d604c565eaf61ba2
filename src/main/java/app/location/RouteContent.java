/*
 * Acts as the composable content lambda for the map screen. It forwards eleven captured values, in
 * constructor order, together with the current Composer to MapScreenKt.MapContent.
 */
package app.location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class RouteContent implements Function2 {
    public final List pins;
    public final String selectedLabel;
    public final Function1 onSelect;
    public final LocationSource location;
    /**
     * This is a snapshot taken at construction; a new follow state needs a new RouteContent.
     */
    public final boolean following;
    public final Function1 onFollowingChange;
    public final Modifier modifier;
    public final TripParts tripParts;
    public final MapPoint mapPoint;
    public final Function3 onMapReady;
    public final Function4 onLoaded;

    public RouteContent(List pins, String selectedLabel, Function1 onSelect, LocationSource location, boolean following, Function1 onFollowingChange, Modifier modifier, TripParts tripParts, MapPoint mapPoint, Function3 onMapReady, Function4 onLoaded, int i) {
        this.pins = pins;
        this.selectedLabel = selectedLabel;
        this.onSelect = onSelect;
        this.location = location;
        this.following = following;
        this.onFollowingChange = onFollowingChange;
        this.modifier = modifier;
        this.tripParts = tripParts;
        this.mapPoint = mapPoint;
        this.onMapReady = onMapReady;
        this.onLoaded = onLoaded;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags passed on come from updateChangedFlags on a fixed key, not from the incoming obj2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(823660545);
        // The arguments go in constructor order, so adding a captured value means changing the
        // fields, the constructor and this call together.
        MapScreenKt.MapContent(this.pins, this.selectedLabel, this.onSelect, this.location, this.following, this.onFollowingChange, this.modifier, this.tripParts, this.mapPoint, this.onMapReady, this.onLoaded, (Composer) obj, changed, 0, 0);
        return Unit.INSTANCE;
    }
}
