/*
 * Forwards each onNext, onError and onComplete call unchanged to downstream, while the
 * AtomicReference it extends holds the upstream Subscription2.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingObserver5<T> extends AtomicReference<Subscription2> implements Observer3<T> {
  private static final long serialVersionUID = 706635022205076709L;
  public final Observer3<? super T> downstream;
  public ForwardingObserver5(Observer3<? super T> actual) {
    this.downstream = actual;
  }
  @Override
  public void onComplete() {downstream.onComplete();
  }
  @Override
  public void onSubscribe(Subscription2 d) {DisposalSupport.setOnce(this, d);}
  @Override
  public void onNext(T t) {downstream.onNext(t);}
  @Override
  public void onError(Throwable t) {downstream.onError(t);}
}
