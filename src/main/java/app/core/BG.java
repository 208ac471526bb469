package app.core;

/**
 * A provider whose value's type is left to the caller (the generated factories' raw provider type).
 */
public interface BG<T> {

  T get();
}
