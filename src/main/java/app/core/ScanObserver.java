/*
 * Emits a running fold of the source: each item is combined with the previous result, and every
 * intermediate result goes downstream. The value field holds that previous result. It is null
 * until the first item, which is passed on unchanged. The done flag stops signals after an error
 * or completion.
 */
package app.core;

/**
 * The observer of {@link ScanObservable}: hands on the first item, then each result of the accumulator applied
 * to the previous result and the next item.
 */
public final class ScanObserver<T> implements Observer2<T>, Subscription2 {

    public final Observer3<? super T> downstream;

    public final BiFunction<T, T, T> accumulator;

    public Subscription2 upstream;

    public T value;

    public boolean done;

    public ScanObserver(Observer3<? super T> downstream, BiFunction<T, T, T> accumulator) {
        this.downstream = downstream;
        this.accumulator = accumulator;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        T v = value;
        // With a summing accumulator, items 1, 2, 3 produce 1, 3, 6.
        if (v == null) {
            value = t;
            downstream.onNext(t);
            return;
        }
        T u;
        try {
            // A throwing or null-returning accumulator disposes the upstream, then takes the error
            // path, so done is set and later items are dropped.
            u = ObjectHelper.requireNonNull(accumulator.apply(v, t), "The value returned by the accumulator is null");
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }
        value = u;
        downstream.onNext(u);
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal error cannot go downstream, so it goes to Plugins.
        if (done) {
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
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
