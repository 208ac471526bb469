package app.core;

public final class ForwardingSubscriber<T, B> extends ResettableSubscriber<B> {

  public final BoundaryParent<T, B> delegate;

    /** Whether a stream termination event has already been sent downstream (to ignore duplicates). */
  public boolean done;

  public ForwardingSubscriber(BoundaryParent<T, B> delegate) {
    this.delegate = delegate;
  }

  @Override
  public void complete() {
    if (done) {
      return;
    }
    done = true;

    delegate.innerComplete();
  }

  @Override
  public void onValue(B message) {
    if (done) {
      return;
    }

    delegate.innerNext();
  }

  @Override
  public void onError(Throwable throwable) {
    if (done) {
      Plugins.onError(throwable);
      return;
    }

    done = true;
    delegate.innerError(throwable);
  }
}
