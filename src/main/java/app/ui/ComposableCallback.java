/*
 * One class dispatches three composable bodies by kind, and first and second are cast to whatever
 * that kind needs. Kind 3 draws a LazyColumn whose items come from EffectFactory kind 4 over the
 * stop list and the context. Kinds 4 and 5 re-enter OpenRouteActionRow or RouteScreen as restart
 * lambdas, using the changed flags captured at construction.
 */
package app.ui;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.cache.EffectFactory;
import app.core.holder.StateHolder;
import app.pairing.DriverPairing;
import app.route.ui.RouteScreensKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Route screen content blocks, by kind: 3 the list of stops without coordinates (text of their
 * dialog), 4 the restart of OpenRouteActionRow, 5 the restart of RouteScreen.
 */
public final class ComposableCallback implements Function2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The short form sets the captured changed flags to 0.
     */
    public ComposableCallback(int kind, Object first, Object second) {
        this(0, kind, first, second);
    }

    public ComposableCallback(int changed, int kind, Object first, Object second) {
        this.changed = changed;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Any kind other than 3 or 4 falls into the default branch and casts first to StateHolder,
        // so a kind paired with the wrong arguments throws ClassCastException.
        switch (this.kind) {
            case 3:
                // When bits 0 and 1 equal 2 the inputs are unchanged and the list may be skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Only the item content is supplied, built from the stop list in first and the
                    // context in second.
                    LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, null,
                            new EffectFactory(4, (List) this.first, (Context) this.second), composer, 0, 511);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 4:
                // Restart calls use the flags captured when the scope was recorded, with bit 0 set
                // so the body runs instead of skipping.
                RouteScreensKt.OpenRouteActionRow((DriverPairing) this.first, (Function0) this.second, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                RouteScreensKt.RouteScreen((StateHolder) this.first, (DriverPairing) this.second, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
