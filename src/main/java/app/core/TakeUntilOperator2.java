/*
 * Subscribes an observer to the source through a timeout subscriber, which is started on the other
 * source first. When a fallback source is set, the fallback-aware subscriber is used instead.
 */
package app.core;

public final class TakeUntilOperator2<T, U, V> extends BaseWrapper<T, T> {
  public final Source2<U> other;
  public final Function<? super T, ? extends Source2<V>> itemSelector;
  public final Source2<? extends T> fallback;

  public TakeUntilOperator2(UpstreamSource<T> observable, Source2<U> other, Function<? super T, ? extends Source2<V>> function, Source2<? extends T> fallback) {
    super(observable);
    this.other = other;
    this.itemSelector = function;
    this.fallback = fallback;
  }

  @Override
  public void subscribeActual(Observer2<? super T> observer) {
    Source2<? extends T> t = this.fallback;
    if (t == null) {
      TimeoutSubscriber takeUntil = new TimeoutSubscriber(observer, this.itemSelector);
      // The observer gets its handle before any signal from other or from the source can reach it.
      observer.onSubscribe(takeUntil);
      // The first timeout is armed on other before the main source is subscribed.
      takeUntil.startTimeout(this.other);
      this.source.subscribe(takeUntil);
      return;
    }
    TimeoutFallbackSubscriber timeoutSubscriber = new TimeoutFallbackSubscriber(observer, this.itemSelector, t);
    observer.onSubscribe(timeoutSubscriber);
    timeoutSubscriber.startTimeout(this.other);
    this.source.subscribe(timeoutSubscriber);
  }
}
