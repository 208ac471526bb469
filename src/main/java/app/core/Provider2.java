/*
 * Single-method supplier interface: get returns a value of type T.
 */
package app.core;

public interface Provider2<T> {

  public T get();
}
