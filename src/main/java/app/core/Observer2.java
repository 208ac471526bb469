package app.core;

/** Receives the signals of a push source: one onSubscribe, then onNext items, then onError or onComplete. */
public interface Observer2<T> {
    void onSubscribe(Subscription2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
