package app.core;

/**
 * Forwards the subscription, errors and completion to the wrapped {@link Disposable} and ignores values.
 *
 * @param <T> the value type
 */
public final class ForwardingObserver4<T> implements Observer2<T>, Subscription2 {
    public final Disposable downstream;
    public Subscription2 upstream;
    public ForwardingObserver4(Disposable downstream) {
        this.downstream = downstream;
    }
    @Override
    public void onSubscribe(Subscription2 s) {
        upstream = s;
        downstream.onData(this);
    }
    @Override
    public void onNext(T t) {
        // deliberately no op
    }
    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
    @Override
    public void onComplete() {
        downstream.onComplete();
    }
    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
    @Override
    public void dispose() {
        upstream.dispose();
    }
}
