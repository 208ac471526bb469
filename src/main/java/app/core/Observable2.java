package app.core;

/**
 * A source that observers subscribe to.
 */
public interface Observable2<T> {
    void subscribe(Observer3<? super T> observer);
}
