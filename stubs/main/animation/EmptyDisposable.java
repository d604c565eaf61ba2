package animation;

import androidx.compose.runtime.DisposableEffectResult;

/** Stand-in for animation-core's compiler-generated empty onDispose of Transition.animateTo, returned by EffectFactory kind 6. */
public final class EmptyDisposable implements DisposableEffectResult {
    @Override
    public void dispose() {
    }
}
