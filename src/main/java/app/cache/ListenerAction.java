package app.cache;

import app.screens.RouteStore;

import g0.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of two composables with the stored modifier; {@link #kind} selects which.
 */
public final class ListenerAction implements Function2 {
    public final int kind;
    public final s0.p_2 modifier;

    public ListenerAction(s0.p_2 modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 runs RouteStore.Content; any other value runs the second composable.
        switch (kind) {
            case 0: {
                t_2 composer = (t_2) p1;
                ((Integer) p2).intValue();
                // The incoming Integer is unboxed but ignored; the changed flags come from the
                // fixed argument 1.
                int changed = g0.b_2.x(1);
                RouteStore.Content(this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                t_2 composer = (t_2) p1;
                ((Integer) p2).intValue();
                int changed = g0.b_2.x(1);
                s.k_2.a(this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
