/*
 * Adapts an Observer2 to a ThrowingConsumer, turning each accepted value into an onNext call on
 * the wrapped observer.
 */
package app.core;

public final class ObserverAdapter<T> implements ThrowingConsumer<T> {
    public final Observer2<T> target;

    public ObserverAdapter(Observer2<T> target) {
        this.target = target;
    }

    @Override
    public void accept(T t) throws Exception {
        target.onNext(t);
    }
}
