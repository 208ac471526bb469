/*
 * Subscribes a child to the source behind a TimeoutObserver that also holds fallback and listens
 * to other through its timeoutObserver.
 */
package app.core;

public final class FallbackOperator<T, U> extends ObservableOperator<T, T> {
  public final Source<U> other;
  public final Observable2<? extends T> fallback;
  public FallbackOperator(Observable2<T> source, Source<U> other, Observable2<? extends T> fallback) {
    super(source);
    this.other = other;
    this.fallback = fallback;
  }
  @Override
  public void subscribeActual(Observer3<? super T> child) {
    TimeoutObserver parent = new TimeoutObserver<>(child, this.fallback);
    // The child gets parent before either upstream is subscribed, and other is subscribed ahead of
    // source.
    child.onSubscribe(parent);
    other.subscribe(parent.timeoutObserver);
    super.source.subscribe(parent);
  }
}
