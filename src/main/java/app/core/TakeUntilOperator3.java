/*
 * Each subscription wraps the output observer and the notifier in a new ResultObserver and
 * subscribes that observer to the source.
 */
package app.core;

public final class TakeUntilOperator3<T, U>
  extends ObservableOperator<T, T> {
  public final Source<U> notifier;
  public TakeUntilOperator3(
    Observable2<T> source,
    Source<U> notifier) {
    super(source);
    this.notifier = notifier;
  }
  @Override
  public void subscribeActual(Observer3<? super T> output) {
    source.subscribe(new ResultObserver<>(output, notifier));
  }
}
