/*
 * Subscribes the stored observer to the stored source when run, so the subscription happens on
 * whichever thread executes it.
 */
package app.core;

public final class NotifyTask<T>
  implements Runnable
{
  public final SourceObserver<? super T> subscriber;
  public final Observable2<T> source;
  
  public NotifyTask(SourceObserver<? super T> subscriber, Observable2<T> source)
  {
    this.subscriber = subscriber;
    this.source = source;
  }
  
  @Override
  public void run()
  {
    source.subscribe(subscriber);
  }
}
