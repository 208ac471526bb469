/*
 * Ends a consumer at once: it first gets a handle that does nothing, then a single terminal
 * signal. The handle comes first because consumers expect onSubscribe before any other signal. The
 * dispatch, dispatchError and dispatchEmpty methods only call error or complete.
 */
package app.core;

/**
 * Ends a subscriber or observer that has not been subscribed yet: hands it an empty handle, then the signal.
 */
public class ErrorDispatcher {

    /**
     * The handle given to subscribers: request only passes its amount to
     * SubscriptionHelper.validate, since nothing is ever sent, and cancel has nothing to stop.
     */
    static final Subscription EMPTY = new Subscription() {
        @Override
        public void request(long n) {
            SubscriptionHelper.validate(n);
        }

        @Override
        public void cancel() {
        }
    };

    protected ErrorDispatcher() {
    }

    public static void error(Throwable e, ErrorHandler2<?> s) {
        s.onSubscribe(EMPTY);
        s.onError(e);
    }

    public static void error(Throwable e, Observer2<?> observer) {
        // Observers get ErrorHandler2.INSTANCE as their handle instead of EMPTY.
        observer.onSubscribe(ErrorHandler2.INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, Observer3<?> observer) {
        observer.onSubscribe(ErrorHandler2.INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, Emitter3<?> observer) {
        observer.onSubscribe(ErrorHandler2.INSTANCE);
        observer.onError(e);
    }

    public static void dispatch(Throwable e, ErrorHandler2<?> s) {
        error(e, s);
    }

    public static void dispatch(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void dispatch(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }

    public static void dispatchError(Throwable e, ErrorHandler2<?> s) {
        error(e, s);
    }

    public static void dispatchError(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void dispatchError(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }

    /**
     * Same order as error: the handle first, then onComplete with no items.
     */
    public static void complete(ErrorHandler2<?> s) {
        s.onSubscribe(EMPTY);
        s.onComplete();
    }

    public static void complete(Observer2<?> observer) {
        observer.onSubscribe(ErrorHandler2.INSTANCE);
        observer.onComplete();
    }

    public static void complete(Observer3<?> observer) {
        observer.onSubscribe(ErrorHandler2.INSTANCE);
        observer.onComplete();
    }

    public static void dispatchEmpty(ErrorHandler2<?> s) {
        complete(s);
    }

    public static void dispatchEmpty(Observer2<?> observer) {
        complete(observer);
    }

    public static void dispatchEmpty(Observer3<?> observer) {
        complete(observer);
    }
}
