/*
 * Runs a Callable and reports the outcome to exactly one of three callback methods: cancelled,
 * success with the returned value, or failure with the thrown exception.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class CallRunnable implements Runnable {
    public final SchedulerWrapper canceler;
    public final Callback2 callback;
    public final Callable callable;

    public CallRunnable(SchedulerWrapper canceler, Callback2 callback, Callable callable) {
        this.canceler = canceler;
        this.callback = callback;
        this.callable = callable;
    }

    @Override
    public void run() {
        // A null canceler skips the shutdown check, so the callable always runs; a shut-down
        // canceler means the callable never runs.
        if (canceler != null && canceler.isShutdown()) {
            callback.onCancelled();
        } else {
            try {
                Object result = callable.call();
                callback.onSuccess(result);
            } catch (CancellationException e) {
                callback.onCancelled();
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }
    }
}
