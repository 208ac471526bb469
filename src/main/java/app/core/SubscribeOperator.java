package app.core;

/**
 * Subscribes to the source through a wrapper bound to the given scheduler.
 */
public final class SubscribeOperator<T> extends BaseWrapper<T,T> {
  // << Variables
  public final Scheduler scheduler;
  // >> Variables

  public SubscribeOperator(Observable<T> a,Scheduler b){
    super(a);
    this.scheduler=b;
  }

  @Override
  public void subscribeActual(Observer2<? super T> s){
    source.subscribe(new SubscriberWrapper2<>(s,scheduler));
  }
}
