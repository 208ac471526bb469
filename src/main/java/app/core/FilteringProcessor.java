/*
 * Passes on only the items the predicate accepts. Pushed items are tested in onNext; when fused,
 * rejected items are dropped inside poll as the downstream pulls them.
 */
package app.core;

public final class FilteringProcessor<T extends Object>
  extends FuseableStage<T, T>
{
  public final ItemPredicate<? super T> predicate;
  
  public FilteringProcessor(ItemObserver<? super T> observer, ItemPredicate<? super T> predicate)
  {
    super(observer);
    this.predicate = predicate;
  }
  
  // skips queued items the predicate rejects
  public T poll()
    throws Exception
  {
    Object item;
    do
    {
      // A null from the queue means it is empty, so the loop stops there and poll returns null
      // without testing it.
      item = queueSubscription.poll();
      if (item == null) {
        break;
      }
    } while (!predicate.test((T)item));
    return (T)item;
  }
  
  public void onNext(T item)
  {
    // Mode 0 means no fusion: items arrive pushed and are tested here.
    if (sourceMode == 0)
    {
      boolean accepted;
      try
      {
        accepted = predicate.test(item);
      }
      catch (Throwable error)
      {
        // A throwing predicate ends the stream through fail, and the item is not forwarded.
        fail(error);
        return;
      }
      if (accepted) {
        downstream.onNext(item);
      }
    }
    else
    {
      // fused mode: the downstream pulls items through poll()
      downstream.onNext(null);
    }
  }
  
  public int requestLimit(int mode)
  {
    // Passes the requested fusion mode to transitiveBoundaryFusion and returns its answer
    // unchanged.
    return transitiveBoundaryFusion(mode);
  }
}
