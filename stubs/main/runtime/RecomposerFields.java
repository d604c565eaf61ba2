package runtime;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Stand-in for the private state of Compose's Recomposer (stateLock, closeCause, _state) read by EffectFactory kind 3. */
public final class RecomposerFields {
    public final Object stateLock = new Object();
    public Throwable closeCause;
    public MutableStateFlow state;
}
