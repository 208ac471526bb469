/*
 * Wraps a downstream observer so that disposal is recorded in the inherited atomic flag, and the
 * upstream release is handed to the scheduler as an UnsubscribeTask. Once the flag is set,
 * completion and items are dropped, and errors go to the global error reporter instead of
 * downstream. The wrapper passes itself downstream as the subscription, so a dispose from
 * downstream lands here first.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableObserver<T> extends AtomicBoolean implements Observer2<T>, Subscription2 {
    private static final long serialId = 1015244841293359600L;
    public Subscription2 upstream;
    public final Observer2<? super T> downstream;
    public final Scheduler3 pool;

    public CancellableObserver(Observer2<? super T> actual, Scheduler3 pool) {
        this.downstream = actual;
        this.pool = pool;
    }

    @Override
    public void onComplete() {
        if (!get()) {
            this.downstream.onComplete();
        }
    }

    @Override
    public void onData(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onData(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return get();
    }

    @Override
    public void dispose() {
        // compareAndSet lets only the first dispose call schedule the unsubscribe task, and later
        // calls do nothing.
        if (compareAndSet(false, true)) {
            this.pool.schedule(new UnsubscribeTask(this));
        }
    }

    @Override
    public void onNext(T t) {
        if (!get()) {
            this.downstream.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // After disposal there is no downstream left to receive the error, so it is reported
        // globally rather than lost.
        if (get()) {
            Plugins.reportError(e);
        } else {
            this.downstream.onError(e);
        }
    }
}
