/*
 * Serves as the restart lambda of a recompose scope: when the scope is invalidated, the runtime
 * calls invoke with a composer, and PairingScreen runs again with the holder and flags captured at
 * the first call.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.core.holder.StateHolder;
import app.route.ui.RouteScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restarts the pairing screen (kind 1) with the holder it was first called with.
 */
public final class TopBarRestart implements Function2 {
    public final StateHolder holder;
    public final int changed;
    public final int kind;

    public TopBarRestart(StateHolder holder, int changed, int kind) {
        this.holder = holder;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 forces the call to recompose instead of skipping, and updateChangedFlags adapts
        // the captured flags for a restart.
        RouteScreensKt.PairingScreen(this.holder, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
