/*
 * Adapts a Task to Runnable: run calls task.execute() on the calling thread.
 */
package app.core;

public class TaskRunnable implements Runnable {

    public final Task task;

    public TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }

}
