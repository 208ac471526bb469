/*
 * Passes items downstream while a predicate accepts them. The first rejected item completes the
 * downstream instead of being skipped, and a throwing predicate turns into onError. Subscription
 * and disposal are relayed to the upstream Subscription2 stored here.
 */
package app.core;

public final class FilterSubscriber<T> implements Observer3<T>, Subscription2 {
  public final Observer3<? super T> downstream;
  public final Predicate3<? super T> predicate;
  public Subscription2 upstream;

  public FilterSubscriber(Observer3<? super T> measuredHeightLimitedAsyncTask, Predicate3<? super T> predicate) {
    this.downstream = measuredHeightLimitedAsyncTask;
    this.predicate = predicate;
  }

  @Override
  public void onComplete() {
    this.downstream.onComplete();
  }

  @Override
  public void onSubscribe(Subscription2 subscription2) {
    // Only a subscription that DisposalSupport.validate accepts is stored, and the downstream then
    // gets this object as its handle.
    if (DisposalSupport.validate(this.upstream, subscription2)) {
      this.upstream = subscription2;
      this.downstream.onSubscribe(this);
    }
  }

  @Override
  public void onNext(T t) {
    boolean accepted;
    try {
      accepted = this.predicate.test(t);
    } catch (Throwable th) {
      // Throwables go through ErrorReporter.throwIfFatal before being sent downstream as onError.
      ErrorReporter.throwIfFatal(th);
      this.downstream.onError(th);
      return;
    }
    if (accepted) {
      this.downstream.onNext(t);
    } else {
      this.downstream.onComplete();
    }
  }

  @Override
  public boolean isDisposed() {
    return this.upstream.isDisposed();
  }

  @Override
  public void dispose() {
    Subscription2 subscription2 = this.upstream;
    // Upstream is replaced by the DISPOSED marker before the old one is disposed, so later
    // isDisposed calls read the marker's state.
    this.upstream = DisposalSupport.DISPOSED;
    subscription2.dispose();
  }

  @Override
  public void onError(Throwable th) {
    this.downstream.onError(th);
  }
}
