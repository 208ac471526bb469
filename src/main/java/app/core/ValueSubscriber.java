package app.core;

/** Keeps the latest notification received from the source. */
public final class ValueSubscriber<T> extends AutoDisposeObserver<T> {
  public volatile Object value;

  public ValueSubscriber(T initialValue) {
    this.value = NotificationUtil.next(initialValue);
  }

  public LatestIterator getFuture() {
    return new LatestIterator(this);
  }

  @Override public void onComplete() {
    value = NotificationUtil.complete();
  }

  @Override public void onNext(T value) {
    this.value = NotificationUtil.next(value);
  }

  @Override public void onError(Throwable throwable) {
    value = NotificationUtil.error(throwable);
  }
}
