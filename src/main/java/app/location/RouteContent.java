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

/**
 * Holds the map screen arguments and forwards them unchanged to MapScreenKt.MapContent.
 */
public final class RouteContent implements Function2 {
    public final List points;
    public final String label;
    public final Function1 onTap;
    public final LocationSource mapState;
    public final boolean showDepot;
    public final Function1 onLongPress;
    public final Modifier camera;
    public final TripParts progress;
    public final MapPoint depot;
    public final Function3 onDragEnd;
    public final Function4 onDismiss;

    /**
     * The trailing int is accepted but never stored.
     */
    public RouteContent(List points, String label, Function1 onTap, LocationSource mapState, boolean showDepot, Function1 onLongPress, Modifier camera, TripParts progress, MapPoint depot, Function3 onDragEnd, Function4 onDismiss, int i) {
        this.points = points;
        this.label = label;
        this.onTap = onTap;
        this.mapState = mapState;
        this.showDepot = showDepot;
        this.onLongPress = onLongPress;
        this.camera = camera;
        this.progress = progress;
        this.depot = depot;
        this.onDragEnd = onDragEnd;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags passed on come from updateChangedFlags on a fixed key, not from the incoming obj2.
        int changed = RecomposeScopeImplKt.updateChangedFlags(823660545);
        MapScreenKt.MapContent(this.points, this.label, this.onTap, this.mapState, this.showDepot, this.onLongPress, this.camera, this.progress, this.depot, this.onDragEnd, this.onDismiss, (Composer) obj, changed, 0, 0);
        return Unit.INSTANCE;
    }
}
