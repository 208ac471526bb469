/*
 * Sits between one upstream and one downstream and adds only the mapping step and the done guard.
 * It passes itself downstream as the Subscription.
 */
package app.core;

/**
 * The subscriber of {@link MapObservable}: hands on each item through the mapper; demand and cancellation go
 * straight to the upstream.
 */
public final class MapSubscriber<T, U> implements ErrorHandler2<T>, Subscription {

    public final ErrorHandler2<? super U> downstream;

    public final Function<? super T, ? extends U> mapper;

    public Subscription upstream;

    public boolean done;

    public MapSubscriber(ErrorHandler2<? super U> downstream, Function<? super T, ? extends U> mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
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
        // After an error or completion, late items are dropped.
        if (done) {
            return;
        }
        U v;
        try {
            // A null result from the mapper counts as an error. On any failure the upstream is
            // cancelled first, then the error is sent, and return skips onNext, so a failing item
            // never reaches the downstream.
            v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }
        downstream.onNext(v);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // A second terminal error cannot go downstream, so it goes to the global Plugins
            // handler.
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        // A mapping is one to one, so demand and cancellation pass through unchanged.
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
