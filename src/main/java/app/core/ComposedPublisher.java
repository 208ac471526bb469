/*
 * Subscribes a TakeUntilObserver, which wraps the downstream observer and the source, to the
 * operator. Subscription therefore starts at the operator rather than at the source.
 */
package app.core;

public final class ComposedPublisher<T, U> extends Result<T> {

    public final ObservableSource2<T> source;
    public final Source<U> operator;

    public ComposedPublisher(ObservableSource2<T> source, Source<U> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> observer) {
        TakeUntilObserver<T, U> parent = new TakeUntilObserver<>(observer, source);
        operator.subscribe(parent);
    }

}
