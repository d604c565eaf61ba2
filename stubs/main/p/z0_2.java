package p;

import androidx.compose.ui.Modifier;

/**
 * Stand-in for foundation's ScrollableNode (with DragGestureNode merged in): its private node
 * offset (A) and drag channel (x), read by RouteStatusContent kind 2 and RouteTaskRunner kind 4.
 * Nothing in the app creates either kind.
 */
public final class z0_2 extends Modifier.Node {
    public long A;
    public z5.r_2 x;
}
