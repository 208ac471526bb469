package app.core;

/**
 * Helper {@code Continuation} that chains a cancellation guard to a previous task.
 */
public class ChainedStep implements Continuation {
    public final SchedulerWrapper guard;
    public final Continuation next;
    public final PendingTask2 result;

    public ChainedStep(PendingTask2 result, SchedulerWrapper guard, Continuation next) {
        this.result = result;
        this.guard = guard;
        this.next = next;
    }

    @Override
    public PendingTask2 then(PendingTask2 task) {
        if (guard != null && guard.isShutdown()) {
            return PendingTask2.cancelled();
        }

        if (task.isFaulted()) {
            return PendingTask2.forError(task.getError());
        } else if (task.isCancelled()) {
            return PendingTask2.cancelled();
        } else {
            return task.continueWithTask(next);
        }
    }
}
