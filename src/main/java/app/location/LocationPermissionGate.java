/*
 * A no-argument action that runs grantedAction when hasPermission was true at construction.
 * Otherwise it reads the current location state. If the signal is NoPermission, it sets shownState
 * to true and runs deniedAction; for any other signal it passes true to the Function1 held in
 * requestState. hasPermission is fixed when the object is built, while both states are read on
 * every call.
 */
package app.location;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LocationPermissionGate implements Function0 {
    public final boolean hasPermission;
    public final Function0 deniedAction;
    public final Function0 grantedAction;
    public final State permissionState;
    public final MutableState shownState;
    public final MutableState requestState;

    public LocationPermissionGate(boolean hasPermission, Function0 grantedAction, Function0 deniedAction, MutableState permissionState, MutableState shownState, MutableState requestState) {
        this.hasPermission = hasPermission;
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
        this.permissionState = permissionState;
        this.shownState = shownState;
        this.requestState = requestState;
    }

    @Override
    public final Object invoke() {
        // without permission: explain the denial if it was refused, otherwise ask for it
        if (this.hasPermission) {
            this.grantedAction.invoke();
        } else if (((LocationState) this.permissionState.getValue()).signal == SignalState.NoPermission) {
            this.shownState.setValue(Boolean.TRUE);
            this.deniedAction.invoke();
        } else {
            ((Function1) this.requestState.getValue()).invoke(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
