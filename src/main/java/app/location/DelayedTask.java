/*
 * A Runnable whose kind selects one of three jobs on its target. Kind 0 publishes a
 * LocationSource's status and reposts itself on that source's handler. Kind 1 replays a compose
 * view's last motion event as a simulated move. Every other kind drains ready tasks from an OkHttp
 * TaskRunner, logging each run when FINE logging is on.
 */
package app.location;

import android.view.MotionEvent;

import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LocationSource locationSource = (LocationSource) this.target;
                locationSource.publishStatus();
                // Each run schedules the next one 2000 ms later on the same handler, so one post
                // starts a repeat every two seconds.
                locationSource.handler.postDelayed(this, 2000L);
                return;
            case 1:
                platform.AndroidComposeView view = (platform.AndroidComposeView) this.target;
                // Drops any pending post of this runnable on the view, so a queued copy does not
                // replay the event a second time.
                view.removeCallbacks(this);
                MotionEvent motionEvent = view.previousMotionEvent;
                if (motionEvent == null) {
                    return;
                }
                boolean isMouse = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE;
                int actionMasked = motionEvent.getActionMasked();
                // Mouse events are replayed unless they are HOVER_EXIT or UP, and other tools
                // unless UP. A touch ACTION_MOVE is resent as ACTION_MOVE, and a mouse HOVER_ENTER
                // is resent as HOVER_MOVE.
                if (isMouse ? actionMasked != MotionEvent.ACTION_HOVER_EXIT && actionMasked != MotionEvent.ACTION_UP : actionMasked != MotionEvent.ACTION_UP) {
                    int action = (actionMasked == MotionEvent.ACTION_HOVER_MOVE || actionMasked == MotionEvent.ACTION_HOVER_ENTER) ? MotionEvent.ACTION_HOVER_MOVE : MotionEvent.ACTION_MOVE;
                    platform.AndroidComposeView sameView = (platform.AndroidComposeView) this.target;
                    sameView.sendSimulatedEvent(motionEvent, action, sameView.relayoutTime, false);
                }
                return;
            default:
                // Runs tasks one after another until awaitTaskToRun returns null.
                while (true) {
                    TaskRunner runner = (TaskRunner) this.target;
                    Task task;
                    // Only the wait for the next task holds the runner's monitor, and the task
                    // itself runs outside it.
                    synchronized (runner) {
                        task = runner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.getQueue$okhttp();
                    Intrinsics.checkNotNull(queue);
                    TaskRunner owner = (TaskRunner) this.target;
                    boolean loggable = TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    // The start time is read only when FINE logging is on, and the -1 is never
                    // logged.
                    long nanoTime = -1;
                    if (loggable) {
                        nanoTime = System.nanoTime();
                        TaskLoggerKt.taskLog(task, queue, () -> "starting");
                    }
                    try {
                        concurrent.TaskRunners.runTask(owner, task);
                    } catch (Throwable failure) {
                        try {
                            // Keep the remaining work going on another thread before propagating the failure.
                            owner.getBackend().execute(this);
                            throw failure;
                        } catch (Throwable thrown) {
                            if (loggable) {
                                long failedAt = nanoTime;
                                TaskLoggerKt.taskLog(task, queue, () -> "failed a run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - failedAt)));
                            }
                            throw thrown;
                        }
                    }
                    // On success the elapsed time is logged, and the loop fetches the next task.
                    if (loggable) {
                        long startedAt = nanoTime;
                        TaskLoggerKt.taskLog(task, queue, () -> "finished run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startedAt)));
                    }
                }
        }
    }
}
