/*
 * Subscribes the source with each observer wrapped in a new DelegatingObserver2, one wrapper per
 * subscribe call.
 */
package app.core;

public final class WrappedSource2<T> extends BaseWrapper<T, T>{

    public WrappedSource2(Source2<T> source) {
        super(source);
    }

    @Override
    public void subscribe(Observer3<? super T> observer) {
        source.subscribe(new DelegatingObserver2<T>(observer));
    }
}
