// Stands in for okhttp's TaskRunner.runTask(Task) (okhttp3.internal.concurrent), which is private:
// the one member the task runnable calls, reached by reflection on the real TaskRunner.
package concurrent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskRunner;

public final class TaskRunners {
    private TaskRunners() {
    }

    public static void runTask(TaskRunner runner, Task task) {
        try {
            Method runTask = TaskRunner.class.getDeclaredMethod("runTask", Task.class);
            runTask.setAccessible(true);
            runTask.invoke(runner, task);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
