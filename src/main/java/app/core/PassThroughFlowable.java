/*
 * Subscribes each observer to the wrapped source through a new ForwardingObserver.
 */
package app.core;

public final class PassThroughFlowable<T> extends BaseWrapper<T, T> {

    public PassThroughFlowable(Source2<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer2<? super T> s) {
        source.subscribe(new ForwardingObserver<T>(s));
    }
}
