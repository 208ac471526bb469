package app.core;

/** A back-pressured source of items that an {@link ErrorHandler2} subscribes to. */
public interface Source<T> {
    void subscribe(ErrorHandler2<? super T> subscriber);
}
