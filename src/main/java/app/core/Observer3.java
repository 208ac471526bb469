package app.core;

/**
 * Receives the items, then at most one terminal signal, of an observable stream.
 */
public interface Observer3<T> {
    void onSubscribe(Subscription2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
