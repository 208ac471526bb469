package core;

/**
 * Supplies a value of T on each call.
 */
public interface ValueProvider<T> {

  T get();
}
