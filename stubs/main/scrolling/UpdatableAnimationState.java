package scrolling;

/** Stand-in for foundation's UpdatableAnimationState (its private value), used by EffectFactory kind 13. */
public final class UpdatableAnimationState {
    public float e;
}
