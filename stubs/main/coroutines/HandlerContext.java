package coroutines;

import android.os.Handler;

/** Stand-in for kotlinx-coroutines-android's HandlerContext (its private handler), used by EffectFactory's default kind. */
public final class HandlerContext {
    public final Handler f;

    public HandlerContext(Handler f) {
        this.f = f;
    }
}
