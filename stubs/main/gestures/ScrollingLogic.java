package gestures;

import androidx.compose.foundation.gestures.Orientation;

/** Stand-in for foundation's ScrollingLogic (its private orientation), used by EffectFactory kind 12. */
public final class ScrollingLogic {
    public Orientation d = Orientation.Vertical;
    public Object k;

    // ScrollingLogic's toOffset, reverseIfNeeded, toFloat and performScroll (RouteStatusContent's last kind).
    public long h(float value) {
        return d == Orientation.Horizontal ? (long) Float.floatToRawIntBits(value) << 32 : Float.floatToRawIntBits(value) & 0xFFFFFFFFL;
    }

    public float d(float value) {
        return value;
    }

    public long e(long offset) {
        return offset;
    }

    public float g(long offset) {
        return Float.intBitsToFloat((int) (d == Orientation.Horizontal ? offset >>> 32 : offset));
    }

    public long c(Object scope, long offset, int source) {
        return offset;
    }
}
