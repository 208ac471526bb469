package app.core;

/**
 * A source that observers subscribe to.
 */
public interface Source2<T> {
    void subscribe(Observer2<? super T> observer);
}
