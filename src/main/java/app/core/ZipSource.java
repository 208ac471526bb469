/*
 * Combines several sources through a ZipCoordinator that applies combiner to an Object array
 * gathered from them. Sources come from sourceArray when it is non-null, otherwise from
 * sourceIterable. With no sources at all, the subscriber goes to ErrorDispatcher.complete and no
 * coordinator is made. bufferSize and delayErrors pass straight to the coordinator.
 */
package app.core;

import java.util.Iterator;

public final class ZipSource<T extends Object, R extends Object>
  extends SourceBase<R>
{
  public final Source<? extends T>[] sourceArray;
  public final Iterable<? extends Source<? extends T>> sourceIterable;
  public final Function<? super Object[], ? extends R> combiner;
  public final int bufferSize;
  public final boolean delayErrors;
  
  public ZipSource(Source<? extends T>[] sourceArray, Iterable<? extends Source<? extends T>> sourceIterable, Function<? super Object[], ? extends R> combiner, int bufferSize, boolean delayErrors)
  {
    this.sourceArray = sourceArray;
    this.sourceIterable = sourceIterable;
    this.combiner = combiner;
    this.bufferSize = bufferSize;
    this.delayErrors = delayErrors;
  }
  
  public void subscribeActual(DownstreamSubscriber<? super R> subscriber)
  {
    Source[] sources = sourceArray;
    int count;
    if (sources == null)
    {
      // The iterable's size isn't known in advance, so sources collect into an array that starts
      // with 8 slots.
      Source[] collected = new Source[8];
      int i = 0;
      Iterator iterator = sourceIterable.iterator();
      for (; iterator.hasNext(); collected[(i++)] = ((Source)iterator.next())) {
        // The array grows only when full: sizes run 8, 10, 12, 15, 18, since i >> 2 adds a
        // quarter, at least 2 from 8 upward.
        if (i == collected.length)
        {
          // grow by a quarter
          Source[] grown = new Source[i + (i >> 2)];
          System.arraycopy(collected, 0, grown, 0, i);
          collected = grown;
        }
      }
      sources = collected;
      // count, not sources.length, marks the filled part, because the array may end in unused null
      // slots.
      count = i;
    }
    else
    {
      count = sources.length;
    }
    if (count == 0) {
      ErrorDispatcher.complete(subscriber);
    } else {
      ZipCoordinator coordinator = new ZipCoordinator(subscriber, combiner, count, bufferSize, delayErrors);
      // The subscriber receives the coordinator through onSubscribe before any source is
      // subscribed.
      subscriber.onSubscribe(coordinator);
      // Only the first count slots of sources are used.
      coordinator.subscribe(sources, count);
    }
  }
}
