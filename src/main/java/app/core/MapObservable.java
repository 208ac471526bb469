package app.core;

public final class MapObservable<T, U> extends SingleSource<U> {

    public final Source<T> source;

    public final Function<? super T, ? extends U> mapper;

    public MapObservable(Source<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(final ErrorHandler2<? super U> t) {

        source.subscribe(new MapSubscriber<>(t, mapper));
    }

}
