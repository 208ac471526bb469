/*
 * Turns a multi-value stream into a single result. onNext overwrites value so only the latest item
 * survives. onComplete delivers it through onSuccess, or calls downstream onComplete when there is
 * none, and onError drops it. The observer is also the Subscription2 handed downstream, so dispose
 * is forwarded upstream.
 */
package app.core;

/**
 * Keeps the last value from the upstream and emits it on completion;
 * completes empty when no value arrived.
 *
 * @param <T> the value type
 */
public final class LastValueObserver<T> implements Observer2<T>, Subscription2 {

    public final Observer3<? super T> downstream;

    public Subscription2 upstream;

    public T value;

    public LastValueObserver(Observer3<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // validate rejects a second subscription, so downstream receives onSubscribe once at most.
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        this.value = value;
    }

    @Override
    public void onError(Throwable e) {
        // Upstream is marked disposed before signalling, so isDisposed already reads true inside
        // the downstream callback.
        upstream = DisposalSupport.DISPOSED;
        value = null;
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        upstream = DisposalSupport.DISPOSED;
        T v = value;
        // A null value counts as no value, so the downstream gets onComplete instead of onSuccess.
        if (v != null) {
            value = null;
            downstream.onSuccess(v);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        // Requires onSubscribe to have run first, since upstream is null until then.
        upstream.dispose();
        upstream = DisposalSupport.DISPOSED;
    }

    @Override
    public boolean isDisposed() {
        return upstream == DisposalSupport.DISPOSED;
    }
}
