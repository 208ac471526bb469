/*
 * Shared singleton source that passes each subscriber to ErrorDispatcher.complete without emitting
 * a value, while call returns null to match that empty result.
 */
package app.core;

public final class EmptyObservable3 extends SingleSource<Object> implements ResultCallable<Object> {

    public static final SingleSource<Object> EMPTY = new EmptyObservable3();

    private EmptyObservable3() {
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super Object> observer) {
        ErrorDispatcher.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
