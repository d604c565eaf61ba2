package gestures;

/** Stand-in for foundation's DragEvent.DragDelta (synthetic constructor, private delta), used by EffectFactory kind 12. */
public final class DragDelta {
    public final long delta;

    public DragDelta(long delta) {
        this.delta = delta;
    }
}
