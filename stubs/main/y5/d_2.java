package y5;

import android.os.Handler;

/** Stand-in for kotlinx-coroutines-android's HandlerContext (its private handler), used by EffectFactory's default kind. */
public final class d_2 {
    public final Handler f;

    public d_2(Handler f) {
        this.f = f;
    }
}
