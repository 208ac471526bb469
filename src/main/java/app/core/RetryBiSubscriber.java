/*
 * Resubscribes to the same source after an error for as long as the predicate, given the attempt
 * number and the error, allows it. The AtomicInteger value serves as the work-in-progress counter
 * for drain, so only one resubscription loop runs at a time. The arbiter carries request
 * accounting and cancellation from one subscription to the next.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryBiSubscriber<T> extends AtomicInteger implements Subscriber<T> {

    private static final long serialVersionUID = -7098360935104053232L;

    public final ErrorHandler2<? super T> downstream;

    public final SubscriptionArbiter arbiter;

    public final Source<? extends T> source;

    public final Predicate2<? super Integer, ? super Throwable> predicate;

    /**
     * Starts at 0 and is incremented before the test, so the first error is tested with 1.
     */
    public int retryCount;

    /**
     * Counts items delivered by the current subscription. drain reports them to the arbiter before
     * resubscribing, so requests already met are not asked for again.
     */
    public long emitted;

    public RetryBiSubscriber(ErrorHandler2<? super T> actual,
                                    Predicate2<? super Integer, ? super Throwable> predicate,
                                    SubscriptionArbiter sa, Source<? extends T> source) {
        this.downstream = actual;
        this.arbiter = sa;
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Subscription s) {
        arbiter.setSubscription(s);
    }

    public void drain() {
        // Only the caller that moves the counter from 0 enters; any other caller just raises the
        // count, and the loop runs one more time.
        if (getAndIncrement() == 0) {
            int missed = 1;
            for (; ; ) {

                if (arbiter.isCancelled()) {
                    return;
                }

                long e = emitted;
                if (e != 0L) {
                    emitted = 0L;
                    arbiter.produced(e);
                }

                source.subscribe(this);

                // Subtracting the calls already handled leaves the number of calls made in the
                // meantime; zero means there were none and the loop stops.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onNext(T t) {
        emitted++;
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        boolean b;
        try {
            // If the predicate throws, the stream ends with both errors combined instead of
            // retrying.
            b = predicate.test(++retryCount, t);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(new CompositeException(t, e));
            return;
        }
        if (b) {
            drain();
        } else {
            downstream.onError(t);
        }
    }
}
