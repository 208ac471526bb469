package app.core;

/**
 * The subscriber of {@link PassThroughObservable}: hands on every signal, demand and cancellation, so that the
 * downstream sees neither the upstream's identity nor its subscription.
 */
public final class PassThroughSubscriber<T> implements ErrorHandler2<T>, Subscription {

    public final ErrorHandler2<? super T> downstream;

    public Subscription upstream;

    public PassThroughSubscriber(ErrorHandler2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
