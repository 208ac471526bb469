package app.core;

/**
 * Supplies a value of T on each call.
 */
public interface nZ<T> {

  T get();
}
