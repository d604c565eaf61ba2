/*
 * Packages the status-header arguments into a Function2 that the composition calls with a Composer
 * and an Integer. Each call re-renders the header from the same final fields and returns Unit.
 * Changing any header input therefore needs a new wrapper instance.
 */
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
    public final LinkStatus linkStatus;
    public final boolean hasPermission;
    public final RouteSnapshot routeSnapshot;
    public final DriverPairing pairing;
    public final Function0 onRequestPermissions;
    public final Function0 onEnableBluetooth;

    public StopDetailWrapper(LinkStatus linkStatus, boolean hasPermission, RouteSnapshot routeSnapshot, DriverPairing pairing, Function0 onRequestPermissions, Function0 onEnableBluetooth, int ignored) {
        this.linkStatus = linkStatus;
        this.hasPermission = hasPermission;
        this.routeSnapshot = routeSnapshot;
        this.pairing = pairing;
        this.onRequestPermissions = onRequestPermissions;
        this.onEnableBluetooth = onEnableBluetooth;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        RouteScreensKt.RouteStatusMessages(this.linkStatus, this.hasPermission, this.routeSnapshot, this.pairing, this.onRequestPermissions, this.onEnableBluetooth, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
