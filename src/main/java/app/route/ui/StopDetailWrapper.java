package app.route.ui;

import g0.t_2;

import app.bluetooth.LinkStatus;
import model.Route;

import session.DriverSession;

import y4.w_2;

/**
 * Holds the header arguments and passes them unchanged to DriverScreen.RouteHeader on every call,
 * with flags from g0.b_2.x(1). The last constructor parameter is not stored.
 */
public final class StopDetailWrapper implements l5.e_2 {
    public final LinkStatus stop;
    public final boolean expanded;
    public final Route route;
    public final DriverSession state;
    public final l5.a_2 onExpand;
    public final l5.a_2 onClose;

    public StopDetailWrapper(LinkStatus stop, boolean expanded, Route route, DriverSession state, l5.a_2 onExpand, l5.a_2 onClose, int ignored) {
        this.stop = stop;
        this.expanded = expanded;
        this.route = route;
        this.state = state;
        this.onExpand = onExpand;
        this.onClose = onClose;
    }

    @Override
    public final Object g(Object first, Object second) {
        t_2 composer = (t_2) first;
        ((Integer) second).getClass();
        int updatedFlags = g0.b_2.x(1);
        DriverScreen.RouteHeader(this.stop, this.expanded, this.route, this.state, this.onExpand, this.onClose, composer, updatedFlags);
        return w_2.a;
    }
}
