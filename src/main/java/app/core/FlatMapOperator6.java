/*
 * Maps each item from source to an inner ObservableSource2 through mapper; FlatMapObserver
 * subscribes to those inner sources and passes their items to the downstream observer.
 */
package app.core;

public final class FlatMapOperator6<T, R> extends Result<R> {
    public final Observable2<T> source;
    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;

    public FlatMapOperator6(Observable2<T> source, Function<? super T, ? extends ObservableSource2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Emitter3<? super R> observer) {
        source.subscribe(new FlatMapObserver<>(observer, mapper));
    }
}
