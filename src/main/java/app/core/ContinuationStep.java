/*
 * Continuation that, when called with a task, passes that task to Task.run together with the
 * stored target promise, next continuation, executor and callback.
 */
package app.core;

import java.util.concurrent.Executor;

public class ContinuationStep implements Continuation<Void> {
    public final Task task;
    public final Continuation next;
    public final Promise target;
    public final SchedulerWrapper callback;
    public final Executor executor;

    public ContinuationStep(Task task, Promise target, Continuation next,
                     Executor executor, SchedulerWrapper callback) {
        this.task = task;
        this.target = target;
        this.next = next;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public Void then(Task task) {
        // The task argument is used here, not the task field stored at construction, and the
        // result is always null.
        Task.run(target, next, task, executor, callback);
        return null;
    }

}
