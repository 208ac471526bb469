/*
 * Turns a Source2 into a Result of Long. Each subscription wraps the emitter in a LongObserver on
 * the source, and toObservable wraps the same source through Plugins.onAssembly.
 */
package app.core;

public final class LongPublisher<T> extends Result<Long> implements LongConvertible<Long> {
    public final Source2<T> source;

    public LongPublisher(Source2<T> source2) {
        this.source = source2;
    }

    @Override
    public Observable<Long> toObservable() {
        return Plugins.onAssembly(new LongObservable<>(this.source));
    }

    @Override
    public void subscribeActual(Emitter3<? super Long> in) {
        this.source.subscribe(new LongObserver(in));
    }
}
