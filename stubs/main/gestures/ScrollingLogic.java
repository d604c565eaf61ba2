package gestures;

import androidx.compose.foundation.gestures.Orientation;

/** Stand-in for foundation's ScrollingLogic (its private orientation), used by EffectFactory kind 12. */
public final class ScrollingLogic {
    public Orientation orientation = Orientation.Vertical;
    public Object outerStateScope;

    // ScrollingLogic's toOffset, reverseIfNeeded, toFloat and performScroll (RouteStatusContent's last kind).
    public long toOffset(float value) {
        return orientation == Orientation.Horizontal ? (long) Float.floatToRawIntBits(value) << 32 : Float.floatToRawIntBits(value) & 0xFFFFFFFFL;
    }

    public float reverseIfNeeded(float value) {
        // Never negates, unlike foundation, which flips the sign when the scroll direction is
        // reversed.
        return value;
    }

    public long reverseIfNeeded(long offset) {
        return offset;
    }

    public float toFloat(long offset) {
        return Float.intBitsToFloat((int) (orientation == Orientation.Horizontal ? offset >>> 32 : offset));
    }

    public long performScroll(Object scope, long offset, int source) {
        return offset;
    }
}
