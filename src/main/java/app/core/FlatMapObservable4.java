/*
 * A SingleSource whose subscription subscribes the upstream single with a FlatMapObserver. That
 * observer carries the downstream observer, the mapper and the delayErrors flag, and does the
 * mapping work.
 */
package app.core;

public final class FlatMapObservable4<T, R> extends SingleSource<R> {

    public final SingleSource<T> source;

    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;

    public final boolean delayErrors;

    public FlatMapObservable4(SingleSource<T> source,
            Function<? super T, ? extends ObservableSource2<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super R> observer) {
        // A new observer is created on each subscription, so subscribers share no state.
        source.subscribe(new FlatMapObserver<T, R>(observer, mapper, delayErrors));
    }

}
