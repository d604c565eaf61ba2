package app.location;

import g0.a3_2;
import g0.d1;

/**
 * Click handler with three outcomes: run grantedAction, explain a refusal, or request permission.
 */
public final class LocationPermissionGate implements l5.a_2 {
    public final boolean hasPermission;
    public final l5.a_2 deniedAction;
    public final l5.a_2 grantedAction;
    public final a3_2 permissionState;
    public final d1 shownState;
    public final d1 requestState;

    public LocationPermissionGate(boolean hasPermission, l5.a_2 grantedAction, l5.a_2 deniedAction, d1 permissionState, d1 shownState, d1 requestState) {
        this.hasPermission = hasPermission;
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
        this.permissionState = permissionState;
        this.shownState = shownState;
        this.requestState = requestState;
    }

    @Override
    public final Object a() {
        // without permission: explain the denial if it was refused, otherwise ask for it
        if (this.hasPermission) {
            this.grantedAction.a();
        } else if (((LocationState) this.permissionState.getValue()).signal == SignalState.NoPermission) {
            // The shown flag is set before deniedAction runs. permissionState is read at click
            // time, so a refusal recorded later still applies.
            this.shownState.setValue(Boolean.TRUE);
            this.deniedAction.a();
        } else {
            ((l5.c_2) this.requestState.getValue()).i(Boolean.TRUE);
        }
        return y4.w_2.a;
    }
}
