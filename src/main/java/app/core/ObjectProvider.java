package app.core;

/**
 * Supplies an instance of T on each call (the generated factories' provider type).
 */
public interface ObjectProvider<T> {

  T get();
}
