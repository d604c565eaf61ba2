package g0;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Stand-in for the private state of Compose's Recomposer (stateLock, closeCause, _state) read by EffectFactory kind 3. */
public final class f2_2 {
    public final Object b = new Object();
    public Throwable d;
    public MutableStateFlow t;
}
