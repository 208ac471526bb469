package app.core;

/**
 * Wraps each downstream observer in a DefaultingObserver that carries the fixed value, then
 * subscribes it to the upstream source.
 */
public final class ConstantPublisher<T> extends ValueSource<T> implements SourceHolder<T> {

    public final UpstreamSource<T> source;
    public final T value;

    public ConstantPublisher(UpstreamSource<T> source, T value) {

        this.source = source;
        this.value = value;
    }

    @Override
    public UpstreamSource<T> getUpstream() {
        return this.source;
    }

    @Override
    public void subscribeDownstream(ValueObserver<? super T> observer) {
        // Every subscriber gets its own DefaultingObserver and triggers a separate upstream
        // subscription.
        this.source.subscribeWith(new DefaultingObserver<T>(observer, this.value));
    }
}
