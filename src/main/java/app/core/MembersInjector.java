package app.core;

/**
 * Sets the injected fields and methods of an instance of T.
 */
public interface MembersInjector<T> {

  void injectMembers(T instance);
}
