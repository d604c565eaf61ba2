package app.location;

import java.util.List;

/**
 * Holds the map screen arguments and forwards them unchanged to MapScreenKt.MapContent.
 */
public final class RouteContent implements l5.e_2 {
    public final List points;
    public final String label;
    public final l5.c_2 onTap;
    public final LocationSource mapState;
    public final boolean showDepot;
    public final l5.c_2 onLongPress;
    public final s0.p_2 camera;
    public final TripParts progress;
    public final MapPoint depot;
    public final l5.f_2 onDragEnd;
    public final l5.g_2 onDismiss;

    /**
     * The trailing int is accepted but never stored.
     */
    public RouteContent(List points, String label, l5.c_2 onTap, LocationSource mapState, boolean showDepot, l5.c_2 onLongPress, s0.p_2 camera, TripParts progress, MapPoint depot, l5.f_2 onDragEnd, l5.g_2 onDismiss, int i) {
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

    @Override // l5.e_2
    public final Object g(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags passed on come from g0.b_2.x on a fixed key, not from the incoming obj2.
        int changed = g0.b_2.x(823660545);
        MapScreenKt.MapContent(this.points, this.label, this.onTap, this.mapState, this.showDepot, this.onLongPress, this.camera, this.progress, this.depot, this.onDragEnd, this.onDismiss, (g0.t_2) obj, changed);
        return y4.w_2.a;
    }
}
