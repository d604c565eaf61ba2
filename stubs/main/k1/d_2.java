// Stands in for Compose UI's VelocityTracker private per-axis trackers and last move time, as R8
// inlined DragGestureNode's velocity code into RouteTaskRunner kind 4 and RouteStatusContent kind 2.
package k1;

public final class d_2 {
    public final c_2 a = new c_2();
    public final c_2 b = new c_2();
    public long c;
}
