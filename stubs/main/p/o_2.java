package p;

/** Stand-in for foundation's DragEvent.DragDelta (synthetic constructor, private delta), used by EffectFactory kind 12. */
public final class o_2 {
    public final long a;

    public o_2(long a) {
        this.a = a;
    }
}
