/*
 * Passes each signal from upstream to downstream unchanged, calling the callback on an error just
 * before forwarding it. Disposal and the disposed state are delegated to the stored upstream
 * handle, which onSubscribe must have set first.
 */
package app.core;

/**
 * The observer of {@link DoOnErrorObservable}: hands on every signal; before an error goes on, the callback
 * gets it (with no value).
 */
public final class DoOnErrorSubscriber<T> implements Observer3<T>, Subscription2 {

    public final Observer3<? super T> downstream;

    public final BiConsumerThrows<? super T, ? super Throwable> onError;

    public Subscription2 upstream;

    public DoOnErrorSubscriber(Observer3<? super T> downstream, BiConsumerThrows<? super T, ? super Throwable> onError) {
        this.downstream = downstream;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // Only the first valid handle is stored, and this observer is passed downstream as the
        // handle in its place.
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            // The callback gets null as the value and the error as the second argument.
            onError.accept(null, e);
        } catch (Throwable ex) {
            // If the callback throws, the error downstream becomes a CompositeException holding
            // both the original error and the callback's failure.
            ErrorReporter.throwIfFatal(ex);
            e = new CompositeException(e, ex);
        }
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
