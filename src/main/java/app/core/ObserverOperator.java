/*
 * Single-source operator that subscribes an ObserverWrapper pairing each downstream observer with
 * a consumer for after a success.
 */
package app.core;

public final class ObserverOperator<T> extends SourceOperator<T, T> implements ThrowingConsumer<T> {

    public final ThrowingConsumer<? super T> observer;

    public ObserverOperator(SingleSource<T> source) {
        super(source);
        // When no consumer is given, the operator uses itself, and its accept does nothing.
        this.observer = this;
    }

    public ObserverOperator(SingleSource<T> source, ThrowingConsumer<? super T> onAfterSuccess) {
        super(source);
        this.observer = onAfterSuccess;
    }

    @Override
    public void accept(T t) {
    }

    @Override
    public void subscribeActual(final ErrorHandler2<? super T> observer) {
        source.subscribe(new ObserverWrapper<>(observer, this.observer));
    }

}
