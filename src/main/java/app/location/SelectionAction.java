/*
 * A two-argument composable callback that draws LocationStatusMessage from the stored location
 * state and the grant, precise and enable actions. It uses the Composer passed as its first
 * argument. Both kinds make the same call, and the changed value is recomputed from 1 on every
 * invocation. The constructor's changed argument is not kept.
 */
package app.location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectionAction implements Function2 {
    public final int kind;
    /**
     * The state is captured at construction, so the message shows this snapshot and not any newer
     * value.
     */
    public final LocationState state;
    public final Function0 onGrant;
    public final Function0 onPrecise;
    public final Function0 onEnable;

    public SelectionAction(LocationState locationState, Function0 onGrant, Function0 onPrecise, Function0 onEnable, int changed, int kind) {
        this.kind = kind;
        this.state = locationState;
        this.onGrant = onGrant;
        this.onPrecise = onPrecise;
        this.onEnable = onEnable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MapScreenKt.LocationStatusMessage(this.state, this.onGrant, this.onPrecise, this.onEnable, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MapScreenKt.LocationStatusMessage(this.state, this.onGrant, this.onPrecise, this.onEnable, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
