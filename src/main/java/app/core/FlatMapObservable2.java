package app.core;

public final class FlatMapObservable2<T, R> extends Result<R> {
    public final MapperFunction<? super T, ? extends ObservableSource2<? extends R>> mapper;
    public final ObservableSource2<? extends T> source;

    public FlatMapObservable2(ObservableSource2<? extends T> observableSource2, MapperFunction<? super T, ? extends ObservableSource2<? extends R>> function) {
        this.mapper = function;
        this.source = observableSource2;
    }

    @Override
    public void subscribeActual(Emitter3<? super R> observer) {
        this.source.subscribe(new FlatMapEmitter<>(observer, this.mapper));
    }
}
