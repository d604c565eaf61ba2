// Stands in for Compose UI's VelocityTracker private per-axis trackers and last move time, as R8
// inlined DragGestureNode's velocity code into RouteTaskRunner kind 4 and RouteStatusContent kind 2.
package velocity;

public final class VelocityTracker {
    public final VelocityTracker1D xVelocityTracker = new VelocityTracker1D();
    public final VelocityTracker1D yVelocityTracker = new VelocityTracker1D();
    public long lastMoveEventTimeStamp;

    /** Compose UI's addPointerInputChange on the stand-in tracker (its name is mangled): the last event time. */
    public static void addPointerInputChange(VelocityTracker tracker, androidx.compose.ui.input.pointer.PointerInputChange change, long offset) {
        // Ignores offset and adds no position samples to the axis trackers, unlike Compose.
        tracker.lastMoveEventTimeStamp = change.getUptimeMillis();
    }
}
