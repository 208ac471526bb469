/*
 * Single-method interface that returns a Source2 of T and can serve as a lambda target.
 */
package app.core;

public interface ValueProducer<T>
{
  Source2<T> produce();
}
