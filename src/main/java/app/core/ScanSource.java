/*
 * Each subscribeActual subscribes a new ScanSubscriber to the source, so every subscriber
 * accumulates separately, starting from the same initialValue object.
 */
package app.core;

public final class ScanSource<T, R> extends Result<R> {

    public final Source2<T> source;

    public final R initialValue;

    public final BiFunction<R, ? super T, R> accumulator;

    public ScanSource(Source2<T> source, R initialValue, BiFunction<R, ? super T, R> accumulator) {
        this.source = source;
        this.initialValue = initialValue;
        this.accumulator = accumulator;
    }

    @Override
    public void subscribeActual(Emitter3<? super R> t) {
        source.subscribe(new ScanSubscriber<>(t, accumulator, initialValue));
    }
}
