/*
 * Passes control to the next step of a task chain only when the previous task succeeded. A guard
 * that has shut down cancels the chain before the task's own outcome is looked at, even when that
 * task failed.
 */
package app.core;

/**
 * Helper {@code Continuation} that chains a cancellation guard to a previous task.
 */
public class ChainedStep implements Continuation {
    public final SchedulerWrapper guard;
    public final Continuation next;
    public final Task result;

    public ChainedStep(Task result, SchedulerWrapper guard, Continuation next) {
        this.result = result;
        this.guard = guard;
        this.next = next;
    }

    @Override
    public Task then(Task task) {
        if (guard != null && guard.isShutdown()) {
            return Task.cancelled();
        }

        // A failure is copied into a new failed task, and a cancellation into a new cancelled
        // task. In both cases next never runs.
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else if (task.isCancelled()) {
            return Task.cancelled();
        } else {
            return task.continueWithTask(next);
        }
    }
}
