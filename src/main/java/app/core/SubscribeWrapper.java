/*
 * Each subscribeActual call subscribes the source with a new SubscribeOnObserver built from the
 * downstream observer and the stored scheduler.
 */
package app.core;

public final class SubscribeWrapper<T> extends Result<T> {

  public final ObservableSource2<T> source;

  public final Scheduler3 scheduler;

  public SubscribeWrapper(ObservableSource2<T> source, Scheduler3 scheduler) {
    this.source = source;
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(Emitter3<? super T> observer) {
    source.subscribe(new SubscribeOnObserver<>(observer, scheduler));
  }

}
