/*
 * Redeclares poll from CompareQueue as returning an element of type T.
 */
package app.core;

public interface Pollable<T> extends CompareQueue<T>
{
  @Override
  T poll();
}
