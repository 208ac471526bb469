package app.core;

public final class ObserverAdapter2<T> implements Subscriber<Object> {

    public final SubscriberSink<T> target;

    public ObserverAdapter2(SubscriberSink<T> target) {
        this.target = target;
    }

    @Override
    public void onSubscribe(Subscription s) {
        target.setSubscription(s);
    }

    @Override
    public void onNext(Object t) {
        target.next();
    }

    @Override
    public void onError(Throwable t) {
        target.fail(t);
    }

    @Override
    public void onComplete() {
        target.complete();
    }
}
