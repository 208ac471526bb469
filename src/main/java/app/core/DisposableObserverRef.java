/*
 * Adapts a CompletionObserver into a Disposable that keeps its Subscription2 in this
 * AtomicReference. Completion and errors are forwarded to the observer, and onData stores the
 * incoming subscription through DisposalSupport.setOnce.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableObserverRef extends AtomicReference<Subscription2> implements Disposable
{
  private static final long serialVersionUID = 5176264485428790318L;
  public final CompletionObserver observer;

  public DisposableObserverRef(CompletionObserver observer)
  {
    this.observer = observer;
  }

  @Override
  public void onComplete()
  {
    observer.onComplete();
  }

  @Override
  public void onError(Throwable error)
  {
    observer.onError(error);
  }

  @Override
  public void onData(Subscription2 subscription)
  {
    DisposalSupport.setOnce(this, subscription);
  }
}
