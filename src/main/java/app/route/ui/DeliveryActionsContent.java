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
    public final Object action;
    public final Object onClick;
    public final Object onLongClick;
    public final int flags;

    /**
     * Always selects case 0. The fourth parameter is not stored.
     */
    public DeliveryActionsContent(SnapshotStop action, Function0 onClick, Function0 onLongClick, int ignored, int flags) {
        this.caseIndex = 0;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseIndex) {
            case 0: {
                SnapshotStop stop = (SnapshotStop) this.action;
                Function0 onClick = (Function0) this.onClick;
                Function0 onLongClick = (Function0) this.onLongClick;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                RouteScreensKt.StopActionButton(stop, onClick, onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(1), flags);
                break;
            }
            case 1: {
                ComposableLambda lambda = (ComposableLambda) this.action;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // Here 1 is or-ed in after updateChangedFlags, whereas case 2 and the default case or it in
                // before the call.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags) | 1;
                lambda.invoke(this.onClick, this.onLongClick, composer, updatedFlags);
                break;
            }
            case 2: {
                SaveableStateHolder holder = (SaveableStateHolder) this.action;
                ComposableLambda content = (ComposableLambda) this.onLongClick;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                holder.SaveableStateProvider(this.onClick, (Function2) content, composer, updatedFlags);
                break;
            }
            case 3: {
                lazylist.ItemProviderImpl itemProvider = (lazylist.ItemProviderImpl) this.action;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // flags goes to ItemRestart.item as a plain argument. The composer flags come from
                // RecomposeScopeImplKt.updateChangedFlags(1) alone.
                ItemRestart.item(itemProvider, this.onClick, flags, this.onLongClick, composer, updatedFlags);
                break;
            }
            default: {
                SaveableStateHolder holder = (SaveableStateHolder) this.action;
                ComposableLambda content = (ComposableLambda) this.onLongClick;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                holder.SaveableStateProvider(this.onClick, (Function2) content, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public DeliveryActionsContent(Object action, Object onClick, Object onLongClick, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    /**
     * Always selects case 3. The last parameter is not stored.
     */
    public DeliveryActionsContent(lazylist.ItemProviderImpl action, Object onClick, int flags, Object onLongClick, int ignored) {
        this.caseIndex = 3;
        this.action = action;
        this.onClick = onClick;
        this.flags = flags;
        this.onLongClick = onLongClick;
    }
}
