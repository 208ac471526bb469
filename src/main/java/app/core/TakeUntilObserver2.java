/*
 * Forwards the main source's items, error and completion to the downstream through
 * ErrorDispatcher2, passing this object's counter and the errors holder with each signal. Demand
 * and cancellation from the downstream go to the main upstream. Cancellation also stops the other
 * source through otherObserver.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main subscriber of {@link TakeUntilOperator4}: hands on the items until the other source signals; the
 * signals of both sides reach the downstream one at a time.
 */
public final class TakeUntilObserver2<T> extends AtomicInteger implements ErrorHandler2<T>, Subscription {

    public final ErrorHandler2<? super T> downstream;

    public final AtomicLong requested = new AtomicLong();

    public final AtomicReference<Subscription> upstream = new AtomicReference<Subscription>();

    public final AtomicThrowable errors = new AtomicThrowable();

    public final SubscribeAdapter otherObserver;

    public TakeUntilObserver2(ErrorHandler2<? super T> downstream) {
        this.downstream = downstream;
        // The other-source observer is given this instance when it is created.
        this.otherObserver = new SubscribeAdapter(this);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Demand requested before the upstream arrives is stored in requested and forwarded once
        // deferredSetOnce installs the upstream.
        SubscriptionHelper.deferredSetOnce(upstream, requested, s);
    }

    @Override
    public void onNext(T t) {
        ErrorDispatcher2.emitValue(downstream, t, this, errors);
    }

    @Override
    public void onError(Throwable t) {
        // The other source is cancelled first so that it stops once the main source has
        // terminated.
        SubscriptionHelper.cancel(otherObserver);
        ErrorDispatcher2.tryEmitError(downstream, t, this, errors);
    }

    @Override
    public void onComplete() {
        SubscriptionHelper.cancel(otherObserver);
        ErrorDispatcher2.emitTerminal(downstream, this, errors);
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.deferredRequest(upstream, requested, n);
    }

    @Override
    public void cancel() {
        // Both sides are cancelled, since either of them could still be running.
        SubscriptionHelper.cancel(upstream);
        SubscriptionHelper.cancel(otherObserver);
    }
}
