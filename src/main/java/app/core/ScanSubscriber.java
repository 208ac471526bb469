/*
 * Reduces the source to one value. The running value starts as the seed, is folded with every
 * item, and goes to the single-value downstream when the source completes. Setting value to null
 * marks the end, so items, errors and completion after the end are ignored or, for errors, sent to
 * Plugins.
 */
package app.core;

/**
 * The observer of {@link ScanSource}: folds every item into the running value, starting from the seed, and
 * hands the final value to the single-value downstream when the source completes.
 */
public final class ScanSubscriber<T, R> implements Observer2<T>, Subscription2 {

    public final Emitter3<? super R> downstream;

    public final BiFunction<R, ? super T, R> accumulator;

    public R value;

    public Subscription2 upstream;

    public ScanSubscriber(Emitter3<? super R> downstream, BiFunction<R, ? super T, R> accumulator, R value) {
        this.downstream = downstream;
        this.accumulator = accumulator;
        this.value = value;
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
        R v = this.value;
        // A null value means the fold already finished, so the item is dropped. Example: seed 10,
        // summing accumulator, items 1 and 2 give 13.
        if (v != null) {
            try {
                // The value is replaced only when the accumulator succeeds. On failure the
                // upstream is disposed and onError sends the error and clears the value.
                this.value = ObjectHelper.requireNonNull(accumulator.apply(v, t), "The reducer returned a null value");
            } catch (Throwable ex) {
                ErrorReporter.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        R v = value;
        // The first error goes downstream. One after the end is reported to Plugins.
        if (v != null) {
            value = null;
            downstream.onError(e);
        } else {
            Plugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        R v = value;
        // Completion delivers the folded value as the single result. For seed 10 with no items, 10
        // itself is emitted.
        if (v != null) {
            value = null;
            downstream.onNext(v);
        }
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
