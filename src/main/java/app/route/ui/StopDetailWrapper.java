package app.route.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.bluetooth.LinkStatus;
import app.bluetooth.RouteSnapshot;
import app.pairing.DriverPairing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the header arguments and passes them unchanged to RouteScreensKt.RouteStatusMessages on every call,
 * with flags from RecomposeScopeImplKt.updateChangedFlags(1). The last constructor parameter is not stored.
 */
public final class StopDetailWrapper implements Function2 {
    public final LinkStatus stop;
    public final boolean expanded;
    public final RouteSnapshot route;
    public final DriverPairing state;
    public final Function0 onExpand;
    public final Function0 onClose;

    public StopDetailWrapper(LinkStatus stop, boolean expanded, RouteSnapshot route, DriverPairing state, Function0 onExpand, Function0 onClose, int ignored) {
        this.stop = stop;
        this.expanded = expanded;
        this.route = route;
        this.state = state;
        this.onExpand = onExpand;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        RouteScreensKt.RouteStatusMessages(this.stop, this.expanded, this.route, this.state, this.onExpand, this.onClose, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
