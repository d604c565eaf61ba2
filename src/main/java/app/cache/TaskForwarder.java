package app.cache;

import org.maplibre.android.maps.q_2;

/**
 * Adapts a BackgroundTask to q_2.
 */
public final class TaskForwarder implements q_2 {
    public final BackgroundTask task;

    public TaskForwarder(BackgroundTask task) {
        this.task = task;
    }

    /**
     * Runs the task and drops its return value.
     */
    @Override
    public final void b() {
        task.call();
    }
}
