/*
 * Holds an upstream source and an accumulator; each subscription wraps the downstream observer in
 * a ScanObserver given that accumulator and subscribes it upstream.
 */
package app.core;

public final class ScanObservable<T> extends Source3<T> {

    public final Source2<T> source;
    public final BiFunction<T, T, T> accumulator;

    public ScanObservable(Source2<T> source, BiFunction<T, T, T> accumulator) {
        this.source = source;
        this.accumulator = accumulator;
    }

    @Override
    public void subscribeActual(Observer3<? super T> t) {
        source.subscribe(new ScanObserver<>(t, accumulator));
    }

}
