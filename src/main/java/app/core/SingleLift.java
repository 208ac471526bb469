/*
 * Subscribing lifts the observer: the operator turns each incoming observer into one for the
 * source, and the result is null-checked before the source is subscribed. If apply throws or the
 * check fails, the error is reported and handed to the original observer, and the source is never
 * subscribed.
 */
package app.core;

/**
 * Applies an operator to each subscriber before subscribing it to the source.
 */
public final class SingleLift<T, R> extends Result<R> {

    public final ObservableSource2<T> source;

    public final Operator<? extends R, ? super T> operator;

    public SingleLift(ObservableSource2<T> source, Operator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Emitter3<? super R> observer) {
        Emitter3 emitter2;

        try {
            emitter2 = operator.apply(observer);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            ErrorHandler2.handle(ex, observer);
            return;
        }

        String message = StringDecoder.decodeWithKeys("", (short)(KeySourceD.nextKey() ^ 0xffff8418), (short)(KeySourceD.nextKey() ^ 0xffffef9c));
        Emitter3 checked;
        try {
            // The operator's result is checked with a message decoded just above; a null result
            // fails here and goes to the error path.
            checked = NullGuard.requireNonNull(emitter2, message);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            ErrorHandler2.handle(ex, observer);
            return;
        }
        source.subscribe(checked);
    }
}
