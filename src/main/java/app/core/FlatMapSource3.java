/*
 * Flat-maps an upstream StreamSource. On subscription it subscribes a FlatMapObserver to the
 * upstream, built from the downstream subscriber, the mapper that turns each item into an
 * ObservableSource, and the delayErrors flag.
 */
package app.core;

public final class FlatMapSource3<T, R> extends StreamSource<R> {
    public final boolean delayErrors;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
    public final StreamSource<T> source;

    public FlatMapSource3(StreamSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> function, boolean delayErrors) {
        this.source = source;
        this.mapper = function;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(DownstreamSubscriber<? super R> downstreamSubscriber) {
        // A new observer is built for each subscription, so this class keeps no per-subscriber
        // state.
        this.source.subscribe(new FlatMapObserver<>(downstreamSubscriber, this.mapper, this.delayErrors));
    }
}
