package app.core;

/**
 * A Subscriber that ignores values, requests everything on subscribe and
 * forwards completion and errors to its downstream.
 *
 * @param <T> the type value consumed by this subscriber
 */
public final class SubscriptionObserver<T> implements Subscriber<T>, Subscription2 {
    public final Disposable downstream;

    public Subscription subscription;

    public SubscriptionObserver(Disposable actual) {
        this.downstream = actual;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;

            downstream.onData(this);

            s.request(Long.MAX_VALUE);
        }
    }


    @Override
    public void onComplete() {
        subscription = SubscriptionHelper.CANCELLED;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        subscription = SubscriptionHelper.CANCELLED;
        downstream.onError(t);
    }

    @Override
    public boolean isDisposed() {
        return subscription == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void dispose() {
        subscription.cancel();
        subscription = SubscriptionHelper.CANCELLED;
    }
}
