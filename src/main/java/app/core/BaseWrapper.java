/*
 * Abstract base that stores a Source2 given at construction and returns that same stored reference
 * from produce().
 */
package app.core;

public abstract class BaseWrapper<T, R> extends Observable<R> implements ValueProducer<T> {
  public final Source2<T> source;

  public BaseWrapper(Source2<T> source) { this.source = source; }

  @Override
  public final Source2<T> produce() { return source; }
}
