package snapshots;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for the private state of Compose's SnapshotStateObserver read by SwitchLambda kind 9 (library code nothing in the app runs). */
public final class SnapshotStateObserver {
    public final AtomicReference pendingChanges = new AtomicReference();
    public final Function1 onChangedExecutor;
    public final Function0 drainTask;

    public SnapshotStateObserver(Function1 onChangedExecutor, Function0 drainTask) {
        this.onChangedExecutor = onChangedExecutor;
        this.drainTask = drainTask;
    }

    /**
     * Just discards pending changes; the library also invalidates the scopes that read them.
     */
    public boolean drainChanges() {
        return pendingChanges.getAndSet(null) != null;
    }
}
