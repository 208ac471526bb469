/*
 * On subscribe, wraps the observer, hands it the wrapper as its subscription, subscribes the
 * wrapper's inner observer to mapper, and only then subscribes the wrapper to source.
 */
package app.core;

public final class ComposedPublisher2<T, U> extends Result<T>{
    public final ObservableSource2<T> source;

    public final Source<U> mapper;

    public ComposedPublisher2(ObservableSource2<T> source, Source<U> mapper) {
        this.source = source;
        this.mapper= mapper;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> observer) {
        ObserverWrapper2<T   , U> obw = new ObserverWrapper2<T, U>(observer);
        observer.onSubscribe(obw);
        mapper.subscribe(obw.wrapped);
        source.subscribe(obw);
    }
}
