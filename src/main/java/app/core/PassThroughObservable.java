package app.core;

/**
 * 用 {@link PassThroughSubscriber} 包装下游订阅者后订阅源。
 *
 * @param <T> the value type
 */
public final class PassThroughObservable<T> extends SourceOperator<T, T> {
    public PassThroughObservable(SingleSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> s) {
        this.source.subscribe(new PassThroughSubscriber<>(s));
    }
}
