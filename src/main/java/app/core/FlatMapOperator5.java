/*
 * Operator that subscribes a MergeObserver built from the mapper, the concurrency limit and the
 * delay-errors flag. ScalarMaps.tryScalarSubscribe is tried first and can take over the
 * subscription.
 */
package app.core;

public final class FlatMapOperator5<T, R> extends BaseWrapper<T, R> {
    public final Function<? super T, ? extends Source2<? extends R>> mapper;
    public final boolean delayErrors;

    public final int maxConcurrency;

    public FlatMapOperator5(Source2<T> source,
                            Function<? super T, ? extends Source2<? extends R>> mapper, int maxConcurrency, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Observer2<? super R> t) {
        // When this returns true the subscriber was already handled, so no MergeObserver is
        // created.
        if (ScalarMaps.tryScalarSubscribe(source, t, mapper)) {
            return;
        }

        source.subscribe(new MergeObserver<>(t, mapper, maxConcurrency, delayErrors));
    }
}
