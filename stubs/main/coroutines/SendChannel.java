package coroutines;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the send side of a kotlinx Channel (trySend has a mangled name), used by RouteStatusContent kind 2. */
public final class SendChannel {
    public final List sent = new ArrayList();

    public Object trySend(Object element) {
        // Always accepts and returns the element, whereas Channel.trySend returns a ChannelResult
        // and can fail.
        sent.add(element);
        return element;
    }
}
