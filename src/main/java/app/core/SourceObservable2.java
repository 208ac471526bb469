/*
 * Presents an Observable as a SingleSource by subscribing each incoming subscriber to the source
 * inside an ObserverWrapper.
 */
package app.core;

public final class SourceObservable2<T> extends SingleSource<T> {

    private final Observable<T> source;

    public SourceObservable2(Observable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> s) {
        source.subscribeTo(new ObserverWrapper<T>(s));
    }
}
