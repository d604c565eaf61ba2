package p;

/** Stand-in for foundation's UpdatableAnimationState (its private value), used by EffectFactory kind 13. */
public final class m1_2 {
    public float e;
}
