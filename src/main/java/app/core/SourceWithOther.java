/*
 * Subscribes the downstream through a FlowState and starts the other source on the state's
 * otherObserver before the main source subscribes.
 */
package app.core;

public final class SourceWithOther<T, U> extends SourceOperator<T, T> {
    public final Source<U> other;

    public SourceWithOther(SingleSource<T> source, Source<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> s) {
        FlowState<T> state = new FlowState<>(s);
        s.onSubscribe(state);
        this.other.subscribe(state.otherObserver);
        super.source.subscribe(state);
    }
}
