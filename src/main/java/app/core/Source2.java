package app.core;

/** A push source of items that an {@link Observer2} subscribes to. */
public interface Source2<T> {
    void subscribe(Observer2<? super T> observer);
}
