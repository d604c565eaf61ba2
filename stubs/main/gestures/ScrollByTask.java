package gestures;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for foundation's private scrollBy lambda of ScrollableNode's semantics (SwitchLambda kind 7).
 * Nothing in the app creates that kind; this only keeps the reference.
 */
public final class ScrollByTask implements Function2 {
    public final ScrollableNode node;
    public final float x;
    public final float y;

    public ScrollByTask(ScrollableNode node, float x, float y, Continuation completion) {
        this.node = node;
        this.x = x;
        this.y = y;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Scrolls nothing and ignores its arguments, unlike foundation's lambda, which scrolls the
        // node by (x, y).
        return Unit.INSTANCE;
    }
}
