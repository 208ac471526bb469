package app.core;

import java.util.Iterator;

/** Obtains Iterators from values. */
public final class IterableSource2<T> implements Iterable<T> {
  public final Source2<T> source;
  public final T initialValue;

  public IterableSource2(Source2<T> source, T initialValue) {
    this.source = source;
    this.initialValue = initialValue;
  }

  @Override public Iterator<T> iterator() {
    ValueSubscriber<T> iterator = new ValueSubscriber<T>(initialValue);
    source.subscribe(iterator);
    return iterator.getFuture();
  }
}
