package app.core;

/**
 * A source of one value (or an error) that emitters subscribe to.
 */
public interface ObservableSource2<T> {
    void subscribe(Emitter3<? super T> observer);
}
