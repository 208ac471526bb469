/*
 * Subscribes an observer to a single source through a TakeUntilObserver2 that also watches other;
 * the observer gets onSubscribe first, then other is subscribed, then source.
 */
package app.core;

public final class TakeUntilOperator4<T, U> extends SourceOperator<T, T> {
  public final Source<? extends U> other;
  public TakeUntilOperator4(SingleSource<T> source, Source<? extends U> other) {
    super(source);
    this.other = other;
  }
  @Override
  public void subscribeActual(ErrorHandler2<? super T> observer) {
    TakeUntilObserver2 parent = new TakeUntilObserver2<>(observer);
    observer.onSubscribe(parent);
    other.subscribe(parent.otherObserver);
    super.source.subscribe(parent);
  }
}
