/*
 * Subscribes each observer to the source wrapped in an ObserverWrapper; nothing else is added
 * here.
 */
package app.core;

public final class WrappingObservable2<T> extends SourceOperator<T, T> {
  public WrappingObservable2(Observable<T> observable) {
    super(observable);
  }

  @Override
  public void subscribeActual(ErrorHandler2<? super T> observer) {
    this.source.subscribe(new ObserverWrapper<>(observer));
  }
}
