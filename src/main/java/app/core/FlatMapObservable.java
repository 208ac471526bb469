package app.core;

/**
 * 用 mapper 把每个上游值映射为 {@link Observable2}，交给 {@link FlatMapSubscriber4} 处理。
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class FlatMapObservable<T, R> extends SourceOperator<T, R> {
    public final Function<? super T, ? extends Observable2<? extends R>> mapper;
    public final boolean delayErrors;
    public final int prefetch;

    public FlatMapObservable(SingleSource<T> source, Function<? super T, ? extends Observable2<? extends R>> mapper, boolean delayErrors, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super R> s) {
        this.source.subscribe(new FlatMapSubscriber4<>(s, this.mapper, this.delayErrors, this.prefetch));
    }
}
