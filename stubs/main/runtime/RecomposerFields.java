package runtime;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Stand-in for the private state of Compose's Recomposer (stateLock, closeCause, _state) read by EffectFactory kind 3. */
public final class RecomposerFields {
    public final Object b = new Object();
    public Throwable d;
    public MutableStateFlow t;
}
