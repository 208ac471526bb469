/*
 * Task wrapper that can be disposed from another thread and reports completion to an optional
 * TaskParent. Three array slots hold the parent or a DONE/DISPOSED marker, the Future or a
 * DONE/cancel marker, and the running thread. run, dispose and setFuture race on these slots
 * through compareAndSet loops, so whichever call changes a slot first fixes its final marker.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class RunnableDisposable extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Subscription2 {

    public static final Object DISPOSED = new Object();
    public static final Object CANCELLED = new Object();
    public static final Object CANCELLED_INTERRUPT = new Object();
    public static final Object DONE = new Object();

    /**
     * STATE_RUNNING indexes the Future slot (1) and STATE_INTERRUPTIBLE the running-thread slot
     * (2). INDEX_PARENT is slot 0.
     */
    public static final int STATE_RUNNING = 1;
    public static final int STATE_INTERRUPTIBLE = 2;
    public static final int INDEX_PARENT = 0;

    public final Runnable runnable;

    private static final long serialVersionUID = -6120223772001106981L;

    public RunnableDisposable(Runnable runnable, TaskParent parent) {
        super(3);
        this.runnable = runnable;
        lazySet(INDEX_PARENT, parent);
    }

    @Override
    public void run() {
        // Recording the running thread lets dispose tell whether it is being called from inside
        // the task.
        lazySet(STATE_INTERRUPTIBLE, Thread.currentThread());
        try {
            try {
                runnable.run();
            } catch (Throwable ex) {
                // Errors from the task go to Plugins.onError and are not rethrown.
                Plugins.onError(ex);
            }
        } finally {
            lazySet(STATE_INTERRUPTIBLE, null);
            Object o = get(INDEX_PARENT);

            // If dispose already stored DISPOSED, the parent was notified there. Otherwise DONE
            // replaces the parent, and a non-null parent is notified once.
            if (o != DISPOSED && compareAndSet(INDEX_PARENT, o, DONE)) {
                if (o != null) {
                    ((TaskParent)o).notifyDone(this);
                }
            }

            // Marks the Future slot DONE unless a cancel marker is already there. A later
            // setFuture then returns without storing anything.
            for (;;) {
                o = get(STATE_RUNNING);
                if (o == CANCELLED || o == CANCELLED_INTERRUPT) {
                    break;
                }
                if (compareAndSet(STATE_RUNNING, o, DONE)) {
                    break;
                }
            }
        }
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public boolean isDisposed() {
        Object o = get(INDEX_PARENT);
        return o == DISPOSED || o == DONE;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = get(STATE_RUNNING);
            if (o == DONE || o == CANCELLED || o == CANCELLED_INTERRUPT) {
                break;
            }
            // The interrupt flag is true unless dispose is called on the thread running the task.
            // Disposing from inside run therefore cancels without interrupting itself.
            boolean b = get(STATE_INTERRUPTIBLE) != Thread.currentThread();
            if (compareAndSet(STATE_RUNNING, o, b ? CANCELLED_INTERRUPT : CANCELLED)) {
                // A null slot means no Future has been stored yet. setFuture will see the marker
                // later and cancel the Future then.
                if (o != null) {
                    ((Future<?>)o).cancel(b);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(INDEX_PARENT);
            // The parent is notified at most once: DONE or DISPOSED means run or an earlier
            // dispose already handled it, and null means there is none.
            if (o == DONE || o == DISPOSED || o == null) {
                return;
            }

            if (compareAndSet(INDEX_PARENT, o, DISPOSED)) {
                ((TaskParent)o).notifyDone(this);
                return;
            }
        }
    }

    public void setFuture(Future<?> future) {
        for (;;) {
            Object o = get(STATE_RUNNING);
            // DONE means the task already finished, so the Future is left alone. Either cancel
            // marker cancels the late-arriving Future with the matching interrupt flag.
            if (o == DONE) {
                return;
            }
            if (o == CANCELLED) {
                future.cancel(false);
                return;
            }
            if (o == CANCELLED_INTERRUPT) {
                future.cancel(true);
                return;
            }
            if (compareAndSet(STATE_RUNNING, o, future)) {
                return;
            }
        }
    }
}
