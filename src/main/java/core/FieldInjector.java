package core;

/**
 * Writes the injected fields of an instance of T.
 */
public interface FieldInjector<T> {

  void injectMembers(T instance);
}
