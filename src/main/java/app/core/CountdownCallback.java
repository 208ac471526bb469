/*
 * Counts finished sources down on a shared counter and completes a delegate once all are done.
 * Meanwhile, subscriptions are gathered into a shared set and errors into a shared accumulator.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountdownCallback implements CompletionListener {
    public final CompletionListener delegate;
    public final SubscriptionSet target;
    public final ErrorAccumulator failureTracker;
    public final AtomicInteger pending;

    public CountdownCallback(CompletionListener delegate, SubscriptionSet target, ErrorAccumulator failureTracker, AtomicInteger pending) {
        this.delegate = delegate;
        this.target = target;
        this.failureTracker = failureTracker;
        this.pending = pending;
    }

    @Override
    public void onData(Subscription s) {
        target.add(s);
    }

    @Override
    public void onError(Throwable e) {
        // If the accumulator takes the error, this source counts as finished; otherwise the error
        // goes to Plugins.onError and the counter is untouched.
        if (failureTracker.tryAddError(e)) {
            completeOne();
        } else {
            Plugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        completeOne();
    }

    // The last source to finish completes the delegate, with the collected error if there is one.
    public void completeOne() {
        // Example: with pending at 2, the first call leaves 1 and does nothing; the second reaches
        // 0 and ends the delegate.
        if (pending.decrementAndGet() == 0) {
            Throwable ex = failureTracker.takeError();
            if (ex == null) {
                delegate.onComplete();
            } else {
                delegate.onError(ex);
            }
        }
    }
}
