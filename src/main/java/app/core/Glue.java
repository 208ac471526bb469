package app.core;

/** Gives a value, loading it if need be. */
public interface Glue<T> {

    T get() throws LoadException;
}
