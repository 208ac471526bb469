package app.core;

/**
 * @param <T> the value type
 */
public interface Emitter3<T> {
    void onSubscribe(Subscription2 disposable);
    void onNext(T value);
    void onError(Throwable e);

}
