/*
 * Adapts a stored modifier into a composable lambda taking a Composer and an integer, and runs one
 * of two composables with that modifier.
 */
package app.cache;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mapui.MapAttributionKt;

/**
 * Recomposes one of two composables with the stored modifier; {@link #kind} selects which.
 */
public final class ListenerAction implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public ListenerAction(Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    /**
     * p1 must be the Composer and p2 a boxed Integer, or the casts below throw.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 runs MapAttribution; any other value runs the second composable.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The modifier stored at construction is passed as-is, along with flags derived
                // from the constant 1 by updateChangedFlags and not from p2.
                MapAttributionKt.MapAttribution(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Same call shape as kind 0, with Box in place of MapAttribution.
                BoxKt.Box(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
