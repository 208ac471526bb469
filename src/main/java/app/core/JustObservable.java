/*
 * Observable that subscribes to its source with a SingleElementObserver built from the downstream
 * observer and the stored value. What happens to that value depends on SingleElementObserver.
 */
package app.core;

public final class JustObservable<T> extends Result<T> {
    public final Source2<T> source;
    public final T value;

    public JustObservable(Source2<T> source, T value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> observer) {
        source.subscribe(new SingleElementObserver<T>(observer, value));
    }
}
