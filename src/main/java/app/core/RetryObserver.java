/*
 * Resubscribes to source after errors while retries remain and the predicate accepts the error.
 * Items and completion pass straight through to child. Each new subscription is handed to the
 * Arbiter. The inherited AtomicInteger value counts pending resubscribe requests, so a retry that
 * happens during a subscribe is looped rather than nested.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryObserver<T> extends AtomicInteger implements Observer2<T> {
    private static final long serialVersionUID = -7098360935104053232L;
    public final Observer2<? super T> child;
    /**
     * This is the number of retries left. Long.MAX_VALUE means unlimited and is never decremented.
     */
    public long count;
    /**
     * Replaces the previous subscription on each resubscribe. Once it is disposed, drain stops
     * resubscribing.
     */
    public final Arbiter sa;
    public final Source2<? extends T> source;
    public final Predicate3<? super Throwable> predicate;

    public RetryObserver(Observer2<? super T> actual, long count, Predicate3<? super Throwable> predicate, Arbiter set, Source2<? extends T> source) {
        this.child = actual;
        this.sa = set;
        this.source = source;
        this.predicate = predicate;
        this.count = count;
    }

    @Override
    public void onComplete() {
        this.child.onComplete();
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        this.sa.replace(s);
    }

    @Override
    public void onNext(T t) {
        this.child.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        // The old value is tested after decrementing. With count 2, the first and second errors
        // retry, and the third reaches child. A count of N therefore allows N resubscriptions.
        long j = this.count;
        if (j != Long.MAX_VALUE) {
            this.count = j - 1;
        }
        if (j == 0) {
            this.child.onError(t);
            return;
        }
        boolean retry;
        try {
            retry = this.predicate.test(t);
        } catch (Throwable th) {
            ErrorReporter.throwIfFatal(th);
            this.child.onError(new CompositeException(t, th));
            return;
        }
        if (!retry) {
            this.child.onError(t);
            return;
        }
        drain();
    }

    public void drain() {
        // Only the call that moves the counter from 0 runs the loop. Other calls only increment
        // the counter. addAndGet(-missed) then returns how many requests arrived during subscribe,
        // and the loop resubscribes once more for them until the value reaches 0.
        if (getAndIncrement() == 0) {
            int missed = 1;
            do {
                if (!this.sa.isDisposed()) {
                    this.source.subscribe(this);
                    missed = addAndGet(-missed);
                } else {
                    return;
                }
            } while (missed != 0);
        }
    }
}
