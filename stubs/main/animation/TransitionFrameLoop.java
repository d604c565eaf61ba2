package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stand-in for animation-core's Transition.animateTo frame-loop lambda (R8-merged), launched by EffectFactory kind 6. */
public final class TransitionFrameLoop implements Function2 {
    public final Object transition;

    public TransitionFrameLoop(Object transition, Object completion) {
        this.transition = transition;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Returns at once, whereas Transition.animateTo's loop keeps advancing the transition on
        // every frame.
        return Unit.INSTANCE;
    }
}
