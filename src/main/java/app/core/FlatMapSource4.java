/*
 * Flattening stage: on subscription it subscribes to the source with a FlatMapObserver that holds
 * the downstream observer and the mapper, which maps each upstream item to an Iterable of results.
 */
package app.core;

public final class FlatMapSource4<T, R> extends FlowSource<R> {
    public final Observable2<T> source;
    public final Mapper<? super T, ? extends Iterable<? extends R>> mapper;

    public FlatMapSource4(Observable2<T> source, Mapper<? super T, ? extends Iterable<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super R> observer) {
        this.source.subscribe(new FlatMapObserver<>(observer, this.mapper));
    }
}
