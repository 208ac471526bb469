package app.core;

/**
 * Maps each value to a source and emits the values of the inner sources.
 *
 * @param <T> the input type
 * @param <R> the output type
 */
public final class FlatMapOperator<T, R> extends FlowSource<R> {

    public final FlowSource<T> source;

    public final Mapper<? super T, ? extends ValueSource<? extends R>> mapper;

    public final FailureMode errorMode;

    public final int prefetch;

    public FlatMapOperator(FlowSource<T> source,
                           Mapper<? super T, ? extends ValueSource<? extends R>> mapper,
                           FailureMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(SourceObserver<? super R> t) {
        source.subscribe(new FlatMapSubscriber<>(t, mapper, prefetch, errorMode));
    }
}
