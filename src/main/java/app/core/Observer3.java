package app.core;

/**
 * Receives the signals of a source that emits items or a single success value: onSubscribe, then onNext items
 * or one onSuccess, then onError or onComplete. A single success is an item followed by completion.
 */
public interface Observer3<T> {
    void onSubscribe(Subscription2 d);

    default void onNext(T t) {
        onSuccess(t);
    }

    default void onSuccess(T t) {
        onNext(t);
        onComplete();
    }

    void onError(Throwable e);

    void onComplete();
}
