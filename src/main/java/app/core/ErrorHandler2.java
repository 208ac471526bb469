package app.core;

/** Receives the signals of a back-pressured source: onSubscribe with a Subscription, items, then a terminal event. */
public interface ErrorHandler2<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
