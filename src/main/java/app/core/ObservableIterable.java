/*
 * Adapts a Source2 into an Iterable. Each iterator() call creates its own IteratorState and
 * SourceIterator over the shared source.
 */
package app.core;

import java.util.Iterator;

public final class ObservableIterable<T> implements Iterable<T> {
  public final Source2<T> source;

  public ObservableIterable(Source2<T> source) {
    this.source = source;
  }

  @Override public Iterator<T> iterator() {
    IteratorState state = new IteratorState<T>();
    return new SourceIterator<T>(source, state);
  }
}
