/*
 * Delays each terminal signal from an upstream source by a fixed time on a scheduler before
 * passing it downstream. The object is itself the downstream's subscription, and its atomic
 * reference holds first the upstream subscription and later the scheduled task, so dispose acts on
 * whichever is current.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedObserver<T> extends AtomicReference<Subscription2> implements Observer3<T>,
        Subscription2, Runnable {
    private static final long serialVersionUID = 5566860102500855068L;
    public final Observer3<? super T> downstream;

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler3 scheduler;

    public T value;

    public Throwable error;

    public DelayedObserver(Observer3<? super T> actual, long delay, TimeUnit unit, Scheduler3 scheduler) {
        this.downstream = actual;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        scheduleEmit();
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        scheduleEmit();
    }

    @Override
    public void onComplete() {
        scheduleEmit();
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    /**
     * Stores the scheduled task in place of the upstream subscription through
     * DisposalSupport.replace, so a later dispose reaches the task.
     */
    public void scheduleEmit() {
        Subscription2 d = scheduler.schedule(this, delay, unit);

        DisposalSupport.replace(this, d);
    }

    @Override
    public void run() {
        // An error wins over a value; with neither, the null value is reported as onComplete.
        Throwable ex = error;
        if (ex != null) {
            downstream.onError(ex);
        }
        else {
            T v = value;
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
