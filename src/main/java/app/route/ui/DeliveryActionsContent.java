/*
 * Adapts four composable calls, reached through five cases, to one Function2 that the composition
 * invokes with a Composer and an Integer. invoke picks the call by caseIndex, casts the three
 * captured objects to that call's parameter types, and always returns Unit. Composer flags come
 * from RecomposeScopeImplKt.updateChangedFlags. Depending on the case, it is given the constant 1
 * or the stored flags with the low bit set.
 */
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
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    /**
     * Used as the last argument of StopCard in case 0, as the base of the composer flags in cases
     * 1, 2 and default, and as a plain argument to ItemRestart.item in case 3.
     */
    public final int flags;

    /**
     * Fixes caseIndex to 0 and drops the fourth parameter, so StopCard always gets
     * updateChangedFlags(1) as its changed bits and this flags value as its last argument.
     */
    public DeliveryActionsContent(SnapshotStop stop, Function0 onClose, Function0 onNavigate, int ignored, int flags) {
        this.caseIndex = 0;
        this.captured1 = stop;
        this.captured2 = onClose;
        this.captured3 = onNavigate;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseIndex) {
            case 0: {
                SnapshotStop stop = (SnapshotStop) this.captured1;
                Function0 onClose = (Function0) this.captured2;
                Function0 onNavigate = (Function0) this.captured3;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                RouteScreensKt.StopCard(stop, onClose, onNavigate, composer, RecomposeScopeImplKt.updateChangedFlags(1), flags);
                break;
            }
            case 1: {
                ComposableLambda lambda = (ComposableLambda) this.captured1;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // Here 1 is or-ed in after updateChangedFlags, whereas case 2 and the default case or it in
                // before the call.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags) | 1;
                // captured2 and captured3 are passed through uncast as the lambda's first two
                // arguments, so any types the lambda accepts can be stored there.
                lambda.invoke(this.captured2, this.captured3, composer, updatedFlags);
                break;
            }
            case 2: {
                SaveableStateHolder holder = (SaveableStateHolder) this.captured1;
                ComposableLambda content = (ComposableLambda) this.captured3;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // captured2 is the uncast key under which SaveableStateProvider keeps the saved
                // state of content, so two instances with equal keys share that state.
                holder.SaveableStateProvider(this.captured2, (Function2) content, composer, updatedFlags);
                break;
            }
            case 3: {
                lazylist.ItemProvider itemProvider = (lazylist.ItemProvider) this.captured1;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // flags goes to ItemRestart.item as a plain argument. The composer flags come from
                // RecomposeScopeImplKt.updateChangedFlags(1) alone.
                ItemRestart.item(itemProvider, this.captured2, flags, this.captured3, composer, updatedFlags);
                break;
            }
            // Same body as case 2, so every caseIndex above 3, and any negative one, behaves like
            // case 2.
            default: {
                SaveableStateHolder holder = (SaveableStateHolder) this.captured1;
                ComposableLambda content = (ComposableLambda) this.captured3;
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                holder.SaveableStateProvider(this.captured2, (Function2) content, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * General constructor: the stored objects must match the casts of the chosen case, or invoke
     * fails with a ClassCastException on its first call.
     */
    public DeliveryActionsContent(Object captured1, Object captured2, Object captured3, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.flags = flags;
    }

    /**
     * Fixes caseIndex to 3 and drops the last parameter. index goes in captured2 and key in
     * captured3, matching their positions around flags in the case 3 call.
     */
    public DeliveryActionsContent(lazylist.ItemProvider itemProvider, Object index, int flags, Object key, int ignored) {
        this.caseIndex = 3;
        this.captured1 = itemProvider;
        this.captured2 = index;
        this.flags = flags;
        this.captured3 = key;
    }
}
