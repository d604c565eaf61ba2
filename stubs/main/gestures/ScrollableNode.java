package gestures;

import androidx.compose.ui.Modifier;

/**
 * Stand-in for foundation's ScrollableNode (with DragGestureNode merged in): its private node
 * offset and drag channel, read by RouteStatusContent kind 2 and RouteTaskRunner kind 4.
 * Nothing in the app creates either kind.
 */
public final class ScrollableNode extends Modifier.Node {
    public long nodeOffset;
    public coroutines.SendChannel channel;
}
