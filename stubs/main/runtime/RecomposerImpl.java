package runtime;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.Recomposer;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Stand-in for the private state of Compose's Recomposer (stateLock, _state, closeCause, snapshotInvalidations) read by
 * SwitchLambda kind 3 and EffectFactory kind 3 (library code nothing in the app runs).
 */
public final class RecomposerImpl {
    public final Object stateLock = new Object();
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(Recomposer.State.Inactive);
    public final MutableScatterSet snapshotInvalidations = new MutableScatterSet();
    public Throwable closeCause;

    /**
     * Always null, state untouched; Compose's updates the state and can return a continuation.
     */
    public Object deriveStateLocked() {
        return null;
    }
}
