package animation;

/** Stand-in for animation-core's InfiniteTransition.TransitionAnimationState, added by EffectFactory kind 7. */
public final class TransitionAnimationState {
}
