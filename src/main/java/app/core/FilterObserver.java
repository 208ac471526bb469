package app.core;

/**
 * Forwards each item downstream and completes once an item matches the
 * predicate; the matching item is still delivered.
 */
public final class FilterObserver<T>
  implements Observer2<T>, Subscription2
{
  /**
   * Downstream to inform about this filtering.
   */
  public final Observer2<? super T> downstream;
  /**
   * Used predicate.
   */
  public final Predicate3<? super T> predicate;
  /**
   * Upstream subscription.
   */
  public Subscription2 upstream;
  /**
   * Flag to complete this instance.
   */
  public boolean done;

  /**
   * Constructor.
   * @param downstream Downstream to inform about this filtering.
   * @param predicate Used predicate.
   */
  public FilterObserver(Observer2<? super T> downstream, Predicate3<? super T> predicate)
  {
    this.downstream = downstream;
    this.predicate = predicate;
  }

  @Override
  public void onSubscribe(Subscription2 d)
  {
    if (DisposalSupport.validate(upstream, d))
    {
      upstream = d;
      downstream.onSubscribe(this);
    }
  }

  @Override
  public void onNext(T t)
  {
    if (done)
    {
      return;
    }
    downstream.onNext(t);
    boolean b;
    try
    {
      b = predicate.test(t);
    }
    catch (Throwable e)
    {
      ErrorReporter.throwIfFatal(e);
      upstream.dispose();
      onError(e);
      return;
    }
    if (b)
    {
      done = true;
      upstream.dispose();
      downstream.onComplete();
    }
  }

  @Override
  public void onError(Throwable t)
  {
    if (done)
    {
      Plugins.onError(t);
    }
    else
    {
      done = true;
      downstream.onError(t);
    }
  }

  @Override
  public void onComplete()
  {
    if (!done)
    {
      done = true;
      downstream.onComplete();
    }
  }

  @Override
  public void dispose()
  {
    upstream.dispose();
  }

  @Override
  public boolean isDisposed()
  {
    return upstream.isDisposed();
  }
}
