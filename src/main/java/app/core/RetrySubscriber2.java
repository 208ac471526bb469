/*
 * Resubscribes to source after an error for as long as retryPredicate, given the attempt count and
 * the error, returns true. Values and completion pass straight through to downstream, and each new
 * upstream subscription is handed to arbiter. The AtomicInteger value counts pending
 * resubscriptions, so drain runs only one subscribe loop at a time.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetrySubscriber2<T> extends AtomicInteger implements Observer2<T> {
    private static final long serialVersionUID = -7098360935104053232L;

    public final Observer2<? super T> downstream;

    public final Source2<? extends T> source;

    public final Predicate2<? super Integer, ? super Throwable> retryPredicate;

    public final Arbiter arbiter;

    /**
     * Number of errors seen so far; the first error is tested with 1.
     */
    public int attempts;

    public RetrySubscriber2(Observer2<? super T> actual, Predicate2<? super Integer, ? super Throwable> sp,
            Arbiter arbiter, Source2<? extends T> source) {
        this.downstream = actual;
        this.arbiter = arbiter;
        this.source = source;
        this.retryPredicate = sp;
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onData(Subscription2 value) {
        arbiter.setSubscription(value);
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        boolean again;
        try {
            attempts++;
            again = retryPredicate.test(attempts, e);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            downstream.onError(new CompositeException(e, ex));
            return;
        }
        if (again) {
            drain();
        } else {
            downstream.onError(e);
        }
    }

    public void drain() {
        // Only the call that moves the counter from 0 runs the loop. A drain called during
        // source.subscribe just raises the count, for example to 2; addAndGet(-1) then leaves 1
        // and the loop subscribes once more instead of recursing.
        if (getAndIncrement() == 0) {
            int missed = 1;

            do {
                if (arbiter.isCancelled()) {
                    return;
                }

                source.subscribe(this);

                missed = addAndGet(-missed);
            } while (missed != 0);
        }
    }
}
