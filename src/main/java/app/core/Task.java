/*
 * A one-shot result holder: each trySet method completes the task at most once under the lock,
 * then runs every continuation queued so far. Continuations added after completion are dispatched
 * at once. continueWith, continueWithTask and the onSuccess variants each chain a new Task whose
 * outcome comes from the callback, and whenAll merges many tasks into one. Callables run on the
 * cached pool and delays on a single scheduler thread. IMMEDIATE runs continuations on whichever
 * thread completes the task or adds the continuation.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The result of an asynchronous operation: completes once with a result, an error or a
 * cancellation; continuations added before or after completion run once it has completed.
 */
public class Task<TResult> {

    /**
     * The background pool that callAsync and listener callbacks run on.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * One thread serves every delay call, so delay completions, and any IMMEDIATE continuations on
     * them, run on it one after another.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /**
     * Runs each command on the calling thread; the one-argument continuation methods use it as
     * their executor.
     */
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /**
     * Volatile so that a handler set on one thread is seen by every other thread.
     */
    private static volatile UnobservedExceptionListener unobservedExceptionHandler;

    /**
     * Guards complete, cancelled, result, error and continuations, and is also the monitor that
     * waitForCompletion waits on.
     */
    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * Holds pending dispatchers. It is set to null when the task completes, and nothing is added
     * after that.
     */
    private List<Runnable> continuations = new ArrayList<>();

    /**
     * Package-private, so outside code gets tasks from the static factories or from create.
     */
    Task() {
    }

    public static <TResult> TaskCompletionSource<TResult> create() {
        return new TaskCompletionSource<>();
    }

    public static UnobservedExceptionListener getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    public static void setUnobservedExceptionHandler(UnobservedExceptionListener handler) {
        unobservedExceptionHandler = handler;
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        Task<TResult> task = new Task<>();
        task.trySetResult(value);
        return task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        task.trySetError(error);
        return task;
    }

    public static <TResult> Task<TResult> cancelled() {
        Task<TResult> task = new Task<>();
        task.trySetCancelled();
        return task;
    }

    public static <TResult> Task<TResult> callAsync(Callable<TResult> callable) {
        return call(callable, EXECUTOR);
    }

    public static <TResult> Task<TResult> fromCallable(Callable<TResult> callable) {
        return call(callable, EXECUTOR);
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        final Task<TResult> task = new Task<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A CancellationException thrown by the callable cancels the task instead of
                // faulting it; any other Exception faults it.
                try {
                    task.trySetResult(callable.call());
                } catch (CancellationException e) {
                    task.trySetCancelled();
                } catch (Exception e) {
                    task.trySetError(e);
                }
            }
        });
        return task;
    }

    public static Task<Void> delay(long millis) {
        final Task<Void> task = new Task<>();
        SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                // Completes with null on the scheduler thread after millis milliseconds.
                task.trySetResult(null);
            }
        }, millis, TimeUnit.MILLISECONDS);
        return task;
    }

    /**
     * Completes when every task has: faulted if any faulted (with the first error, or an
     * AggregateException-like wrapper of all), cancelled if any was cancelled, else with null.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        final Task<Void> all = new Task<>();
        // An empty collection gives a task that has already succeeded.
        if (tasks.isEmpty()) {
            all.trySetResult(null);
            return all;
        }
        // errors and the cancel flag are written by continuations that may run on different
        // threads, so both are changed only under the errors monitor.
        final List<Exception> errors = new ArrayList<>();
        final AtomicInteger remaining = new AtomicInteger(tasks.size());
        final boolean[] anyCancelled = {false};
        for (Task<?> t : tasks) {
            final Task<?> each = t;
            each.addContinuation(new Runnable() {
                @Override
                public void run() {
                    synchronized (errors) {
                        if (each.isFaulted()) {
                            errors.add(each.getError());
                        }
                        if (each.isCancelled()) {
                            anyCancelled[0] = true;
                        }
                    }
                    // The last task to complete, whichever one it is, decides the outcome.
                    if (remaining.decrementAndGet() == 0) {
                        // A fault wins over cancellation. Example: of three tasks, one faults and
                        // one is cancelled, so all faults with that single error. With two faults,
                        // the wrapper has the first recorded error as its cause and the other as a
                        // suppressed exception.
                        if (!errors.isEmpty()) {
                            if (errors.size() == 1) {
                                all.trySetError(errors.get(0));
                            } else {
                                Exception multiple = new Exception("There were " + errors.size() + " errors.", errors.get(0));
                                for (int i = 1; i < errors.size(); i++) {
                                    multiple.addSuppressed(errors.get(i));
                                }
                                all.trySetError(multiple);
                            }
                        } else if (anyCancelled[0]) {
                            all.trySetCancelled();
                        } else {
                            all.trySetResult(null);
                        }
                    }
                }
            }, IMMEDIATE);
        }
        return all;
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            // A task counts as faulted when an error is stored. Completion happens only once, so a
            // task is never both faulted and cancelled.
            return error != null;
        }
    }

    public TResult getResult() {
        // Null until the task succeeds, and also null for tasks that faulted or were cancelled.
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    /**
     * Blocks until the task has completed.
     */
    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            // The loop guards against spurious wakeups; runContinuations calls notifyAll when the
            // task completes.
            while (!complete) {
                lock.wait();
            }
        }
    }

    /**
     * Blocks until the task has completed (its outcome is read from the task or a continuation).
     */
    public void await() throws InterruptedException {
        waitForCompletion();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        // next takes the value the continuation returns, or is cancelled or faulted by what it
        // throws. The continuation runs even when this task faulted or was cancelled.
        final Task<TContinuationResult> next = new Task<>();
        addContinuation(new Runnable() {
            @Override
            public void run() {
                try {
                    next.trySetResult(continuation.then(Task.this));
                } catch (CancellationException e) {
                    next.trySetCancelled();
                } catch (Exception e) {
                    next.trySetError(e);
                }
            }
        }, executor);
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, IMMEDIATE);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        final Task<TContinuationResult> next = new Task<>();
        addContinuation(new Runnable() {
            @Override
            public void run() {
                try {
                    Task<TContinuationResult> inner = continuation.then(Task.this);
                    // A null inner task completes next with null at once instead of waiting.
                    if (inner == null) {
                        next.trySetResult(null);
                    } else {
                        // next copies the inner task's outcome when that task completes, so the
                        // returned task stays pending until then.
                        inner.addContinuation(new Runnable() {
                            @Override
                            public void run() {
                                next.completeFrom(inner);
                            }
                        }, IMMEDIATE);
                    }
                } catch (CancellationException e) {
                    next.trySetCancelled();
                } catch (Exception e) {
                    next.trySetError(e);
                }
            }
        }, executor);
        return next;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(continuation, IMMEDIATE);
    }

    /**
     * Runs the continuation only on success; an error or a cancellation passes on unchanged.
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccess(
            final Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        // A failure of this task becomes an already-completed failed task, which continueWithTask
        // copies into the result without calling the callback.
        return continueWithTask(new Continuation<TResult, Task<TContinuationResult>>() {
            @Override
            public Task<TContinuationResult> then(Task<TResult> task) throws Exception {
                if (task.isFaulted()) {
                    return Task.forError(task.getError());
                }
                if (task.isCancelled()) {
                    return Task.cancelled();
                }
                return Task.forResult(continuation.then(task));
            }
        }, executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccess(
            Continuation<TResult, TContinuationResult> continuation) {
        return onSuccess(continuation, IMMEDIATE);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        return continueWithTask(new Continuation<TResult, Task<TContinuationResult>>() {
            @Override
            public Task<TContinuationResult> then(Task<TResult> task) throws Exception {
                if (task.isFaulted()) {
                    return Task.forError(task.getError());
                }
                if (task.isCancelled()) {
                    return Task.cancelled();
                }
                // Unlike onSuccess, the callback's own task is returned, so its later outcome
                // becomes the result.
                return continuation.then(task);
            }
        }, executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return onSuccessTask(continuation, IMMEDIATE);
    }

    private void completeFrom(Task<TResult> other) {
        if (other.isCancelled()) {
            trySetCancelled();
        } else if (other.isFaulted()) {
            trySetError(other.getError());
        } else {
            trySetResult(other.getResult());
        }
    }

    private void addContinuation(final Runnable continuation, final Executor executor) {
        // The wrapper hands the continuation to its executor only at dispatch, so the chosen
        // executor applies whether the continuation runs now or at completion.
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                executor.execute(continuation);
            }
        };
        synchronized (lock) {
            // The completion check and the add happen under one lock, so no continuation can slip
            // in between completion and draining. A task that is already complete dispatches
            // outside the lock.
            if (!complete) {
                continuations.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    private void runContinuations() {
        List<Runnable> toRun;
        synchronized (lock) {
            // The list is taken and cleared under the lock, and the continuations run after the
            // lock is released, so other callers are not blocked while they run.
            toRun = continuations;
            continuations = null;
            // Wakes the threads blocked in waitForCompletion.
            lock.notifyAll();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    boolean trySetResult(TResult value) {
        synchronized (lock) {
            // Only the first call among trySetResult, trySetError and trySetCancelled takes
            // effect. Later calls return false and leave the outcome unchanged.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        // Continuations are dispatched on the completing thread, outside the lock.
        runContinuations();
        return true;
    }

    boolean trySetError(Exception value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            error = value;
        }
        runContinuations();
        return true;
    }

    boolean trySetCancelled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            cancelled = true;
        }
        runContinuations();
        return true;
    }
}
