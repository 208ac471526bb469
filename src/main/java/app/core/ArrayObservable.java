/*
 * Subscribes a handler to an array of sources by creating a ConcatArraySubscriber, passing it to
 * onSubscribe first, then starting its drain loop.
 */
package app.core;

public final class ArrayObservable<T> extends SingleSource<T> {

    public final Observable2<? extends T>[] sources;

    public ArrayObservable(Observable2<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> s) {
        ConcatArraySubscriber parent = new ConcatArraySubscriber<>(s, sources);
        s.onSubscribe(parent);
        parent.drain();
    }
}
