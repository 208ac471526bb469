package app.core;

/**
 * Receives the signals of a back-pressured source; also holds the empty, already disposed handle and the
 * helpers that hand an error to an observer that has not been subscribed yet.
 */
public interface ErrorHandler2<T> {

    Subscription2 INSTANCE = new Subscription2() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };

    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();

    static void error(Throwable e, Observer3<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    static void handle(Throwable e, Emitter3<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }
}
