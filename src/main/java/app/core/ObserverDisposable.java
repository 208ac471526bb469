/*
 * Observer wrapper that passes every signal straight downstream but moves disposal onto a
 * Scheduler3. The inherited AtomicReference holds the upstream subscription. dispose swaps in
 * DISPOSED, keeps the previous value in upstream and schedules this object, whose run then
 * disposes it through the scheduler.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link Observer3} that disposes the upstream on the specified scheduler.
 *
 * @param <T> the value type
 */
public final class ObserverDisposable<T> extends AtomicReference<Subscription2>
        implements Observer3<T>, Subscription2, Runnable {

    private static final long serialVersionUID = 3256698449646456986L;

    public final Observer3<? super T> downstream;

    public final Scheduler3 parent;
    public Subscription2 upstream;

    public ObserverDisposable(Observer3<? super T> observer, Scheduler3 scheduler) {
        this.downstream = observer;
        this.parent = scheduler;
    }

    @Override
    public void onSubscribe(Subscription2 disposable) {
        // setOnce accepts only the first subscription; downstream then receives this wrapper, so
        // its disposal goes through dispose below.
        if (DisposalSupport.setOnce(this, disposable)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        // getAndSet makes disposal happen once: a second call sees DISPOSED and schedules nothing.
        Subscription2 d = getAndSet(DisposalSupport.DISPOSED);
        if (d != DisposalSupport.DISPOSED) {
            upstream = d;
            parent.schedule(this);
        }
    }

    @Override
    public void run() {
        // Relies on dispose having stored upstream before it scheduled this run.
        upstream.dispose();
    }
}
