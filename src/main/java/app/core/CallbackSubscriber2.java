/*
 * Waits for a first source that reports through onData, then switches to the mapper source and
 * relays its items. onData stores the first upstream and gives this object to downstream as its
 * subscription. onComplete subscribes this object to mapper once and clears the field, so only the
 * second completion reaches downstream. cancel disposes the first upstream and cancels the current
 * subscription.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber2<R> extends AtomicReference<Subscription> implements Subscriber<R>, Disposable, Subscription {
    private static final long serialVersionUID = -8948264376121066672L;

    public final ErrorHandler2<? super R> downstream;

    public Source<? extends R> mapper;

    public final AtomicLong requested;

    public Subscription2 upstreamDisposable;

    public CallbackSubscriber2(ErrorHandler2<? super R> actual, Source<? extends R> mapper) {
        downstream = actual;
        this.mapper = mapper;
        this.requested = new AtomicLong();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // onSubscribe and request both pass the shared requested counter to SubscriptionHelper,
        // while this reference holds the later subscription.
        SubscriptionHelper.setOnce(this, this.requested, s);
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.deferredRequest(this, requested, n);
    }

    @Override
    public void onNext(R t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        Source<? extends R> p = mapper;
        if (p == null) {
            downstream.onComplete();
            return;
        }

        mapper = null;
        p.subscribe(this);
    }

    @Override
    public void onData(Subscription2 success) {
        if (DisposalSupport.validate(upstreamDisposable, success)) {
            upstreamDisposable = success;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void cancel() {
        upstreamDisposable.dispose();
        SubscriptionHelper.cancelSubscription(this);
    }
}
