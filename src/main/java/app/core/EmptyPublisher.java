/*
 * Singleton source that hands each subscriber to Disposables.complete without emitting anything.
 * Its call method returns null, and the private constructor keeps INSTANCE the only instance.
 */
package app.core;

public final class EmptyPublisher extends Observable<Object> implements ResultCallable<Object> {
    public static final Observable<Object> INSTANCE = new EmptyPublisher();

    private EmptyPublisher() {}

    @Override
    public void subscribeActual(Observer2<? super Object> observer) {
        Disposables.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
