package app.core;

public final class DelegatingObserver2<T> implements Observer2<T>, Subscription2 {

    /** The actual observer to forward events to. */
    public final Observer2<? super T> downstream;

    /** The subscription. */
    public Subscription2 upstream;

    /**
     * Construct the wrapper with the actual observer.
     * @param downstream the observer to forward events to
     */
    public DelegatingObserver2(Observer2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(T value) {
        // Values are ignored; only terminal events are forwarded
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        this.upstream = d;
        downstream.onSubscribe(this);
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
