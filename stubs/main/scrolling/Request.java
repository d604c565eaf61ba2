// Stands in for Compose foundation's ContentInViewNode.Request (kind 6) as the R8-merged app/cache/BackgroundTask.java reaches it (its internals can't be reached from
// Java); only the members that file uses. Nothing calls that kind.
package scrolling;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class Request {
    public final Function0 bounds;
    public final Continuation continuation;

    public Request(Function0 bounds, Continuation continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }
}
