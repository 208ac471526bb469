package app.core;

/**
 * A back-pressured source that subscribers subscribe to.
 */
public interface Source<T> {
    void subscribe(ErrorHandler2<? super T> s);
}
