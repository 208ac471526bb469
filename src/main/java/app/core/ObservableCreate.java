/*
 * Turns a Subscribable source into an Observable. Each subscription wraps the observer in a
 * SafeObserver and hands that to the observer through onSubscribe before the source starts
 * emitting into it. An exception thrown by the source is reported and then delivered as onError.
 */
package app.core;

public final class ObservableCreate<T> extends Observable<T> {
    public final Subscribable<T> source;

    public ObservableCreate(Subscribable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        SafeObserver<T> parent = new SafeObserver<T>(observer);
        observer.onSubscribe(parent);
        try {
            this.source.subscribe(parent);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            parent.onError(ex);
        }
    }
}
