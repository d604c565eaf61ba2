package app.route.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import app.bluetooth.SnapshotStop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lazylist.ItemRestart;

/**
 * caseIndex selects one of five calls, and the three Object fields hold different types in each
 * case. The second argument of invoke is only cast and is never read as a value.
 */
public final class DeliveryActionsContent implements Function2 {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * Always selects case 0. The fourth parameter is not stored.
     */
    public DeliveryActionsContent(SnapshotStop stop, Function0 onClose, Function0 onNavigate, int ignored, int flags) {
        this.caseIndex = 0;
        this.first = stop;
        this.second = onClose;
        this.third = onNavigate;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                SnapshotStop stop = (SnapshotStop) this.first;
                Function0 onClose = (Function0) this.second;
                Function0 onNavigate = (Function0) this.third;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                RouteScreensKt.StopCard(stop, onClose, onNavigate, composer, RecomposeScopeImplKt.updateChangedFlags(1), flags);
                break;
            }
            case 1: {
                ComposableLambda lambda = (ComposableLambda) this.first;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Here 1 is or-ed in after updateChangedFlags, whereas case 2 and the default case or it in
                // before the call.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags) | 1;
                lambda.invoke(this.second, this.third, composer, updatedFlags);
                break;
            }
            case 2: {
                SaveableStateHolder holder = (SaveableStateHolder) this.first;
                ComposableLambda content = (ComposableLambda) this.third;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                holder.SaveableStateProvider(this.second, (Function2) content, composer, updatedFlags);
                break;
            }
            case 3: {
                lazylist.ItemProviderImpl itemProvider = (lazylist.ItemProviderImpl) this.first;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // flags goes to ItemRestart.item as a plain argument. The composer flags come from
                // RecomposeScopeImplKt.updateChangedFlags(1) alone.
                ItemRestart.item(itemProvider, this.second, flags, this.third, composer, updatedFlags);
                break;
            }
            default: {
                SaveableStateHolder holder = (SaveableStateHolder) this.first;
                ComposableLambda content = (ComposableLambda) this.third;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                holder.SaveableStateProvider(this.second, (Function2) content, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public DeliveryActionsContent(Object first, Object second, Object third, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Always selects case 3. The last parameter is not stored.
     */
    public DeliveryActionsContent(lazylist.ItemProviderImpl itemProvider, Object index, int flags, Object key, int ignored) {
        this.caseIndex = 3;
        this.first = itemProvider;
        this.second = index;
        this.flags = flags;
        this.third = key;
    }
}
