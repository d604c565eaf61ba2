package coroutines;

import android.os.Handler;

/** Stand-in for kotlinx-coroutines-android's HandlerContext (its private handler), used by EffectFactory's default kind. */
public final class HandlerContext {
    /**
     * Only holds the handler; kotlinx's HandlerContext is a dispatcher that posts to it.
     */
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }
}
