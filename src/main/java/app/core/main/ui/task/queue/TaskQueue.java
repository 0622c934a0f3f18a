package app.core.main.ui.task.queue;

import app.util2.MainThreadHandler;

/**
 * Runs tasks one after another on the main thread, in the order they were given.
 */
public class TaskQueue {
    public void execute(Runnable task) {
        MainThreadHandler.post(task);
    }
}
