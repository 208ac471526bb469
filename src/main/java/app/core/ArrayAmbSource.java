package app.core;

/**
 * Hands the observer a coordinator over an array of sources and starts it.
 *
 * @param <T> the common value type
 */
public final class ArrayAmbSource<T> extends SingleSource<T> {
    public final Observable2<? extends T>[] sources;

    public ArrayAmbSource(Observable2<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        Observable2<? extends T>[] sources = this.sources;

        AmbCoordinator coordinator = new AmbCoordinator<>(observer, sources);
        observer.onSubscribe(coordinator);
        coordinator.start();
    }
}
