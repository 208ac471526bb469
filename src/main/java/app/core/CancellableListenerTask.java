/*
 * Runs a completion callback on an Executor unless the task has been cancelled. cancel and
 * addListener share one lock around the listener field. Cancelling clears the listener, and later
 * addListener calls then return without scheduling anything.
 */
package app.core;

import java.util.concurrent.Executor;

public final class CancellableListenerTask<TResult> implements Task<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    private CompletionListener<TResult> listener;

    public CancellableListenerTask(Executor executor, CompletionListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Static accessors give other code the listener and the lock object, so it can check
     * cancellation under the same lock.
     */
    public static CompletionListener getListener(CancellableListenerTask task) {
        return task.listener;
    }

    public static Object getLock(CancellableListenerTask task) {
        return task.lock;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void addListener(TaskResult<TResult> task) {
        synchronized (this.lock) {
            // The lock covers only the null check; a cancel that lands after this check does not
            // stop the runnable already being queued.
            if (this.listener == null) return;
        }

        this.executor.execute(new CompletionRunnable(this, task));
    }
}
