/*
 * Combines the latest values of several sources through a combiner function. At subscription it
 * gathers the sources, either from the given array or by draining the iterable into a growing
 * array. It then hands them and their count to a CombineLatestCoordinator, or passes the observer
 * straight to Disposables.complete when there are none.
 */
package app.core;

import java.util.Iterator;

public final class CombineLatestObservable<T, R> extends Observable<R> {
  public final Source2<? extends T>[] sourceArray;
  public final Iterable<? extends Source2<? extends T>> sourceIterable;
  public final Function<? super Object[], ? extends R> combiner;
  public final int bufferSize;
  public final boolean delayErrors;

  public CombineLatestObservable(Source2<? extends T>[] sources, Iterable<? extends Source2<? extends T>> sourcesIterable, Function<? super Object[], ? extends R> combiner, int bufferSize, boolean delayError) {
    this.sourceArray = sources;
    this.sourceIterable = sourcesIterable;
    this.combiner = combiner;
    this.bufferSize = bufferSize;
    this.delayErrors = delayError;
  }

  @Override
  public void subscribeActual(Observer2<? super R> s) {
    // From the array, count is its length. From the iterable, count can be less than
    // sources.length, and only the first count slots are filled.
    Source2[] sources = this.sourceArray;
    int count;
    Iterator<? extends Source2<? extends T>> iterator;
    if (sources == null) {
      sources = new Observable[8];
      count = 0;
      iterator = this.sourceIterable.iterator();

      while(iterator.hasNext()) {
        Source2<? extends T> p = iterator.next();
        if (count == sources.length) {
          // Grow the array by a quarter when it is full
          Source2[] b = new Source2[count + (count >> 2)];
          System.arraycopy(sources, 0, b, 0, count);
          sources = b;
        }
        sources[count++] = p;
      }
    } else {
      count = sources.length;
    }
    if (count == 0) {
      Disposables.complete(s);
    } else {
      (new CombineLatestCoordinator(s, this.combiner, count, this.bufferSize, this.delayErrors)).subscribeAll(sources);
    }
  }
}
