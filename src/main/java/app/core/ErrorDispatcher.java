package app.core;

/** Terminates an observer at once: hands it a finished subscription, then the error or completion. */
public final class ErrorDispatcher {
    private ErrorDispatcher() {
    }

    public static void error(Throwable e, Observer2<?> observer) {
        observer.onSubscribe(DisposalSupport.DISPOSED);
        observer.onError(e);
    }

    public static void error(Throwable e, Observer3<?> observer) {
        observer.onSubscribe(DisposalSupport.DISPOSED);
        observer.onError(e);
    }

    public static void error(Throwable e, ErrorHandler2<?> subscriber) {
        subscriber.onSubscribe(SubscriptionHelper.CANCELLED);
        subscriber.onError(e);
    }

    public static void dispatch(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void dispatch(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }

    public static void dispatch(Throwable e, ErrorHandler2<?> subscriber) {
        error(e, subscriber);
    }

    public static void dispatchError(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void dispatchError(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }

    public static void dispatchError(Throwable e, ErrorHandler2<?> subscriber) {
        error(e, subscriber);
    }

    public static void complete(Observer2<?> observer) {
        observer.onSubscribe(DisposalSupport.DISPOSED);
        observer.onComplete();
    }

    public static void complete(Observer3<?> observer) {
        observer.onSubscribe(DisposalSupport.DISPOSED);
        observer.onComplete();
    }

    public static void complete(ErrorHandler2<?> subscriber) {
        subscriber.onSubscribe(SubscriptionHelper.CANCELLED);
        subscriber.onComplete();
    }

    public static void dispatchEmpty(Observer2<?> observer) {
        complete(observer);
    }

    public static void dispatchEmpty(Observer3<?> observer) {
        complete(observer);
    }

    public static void dispatchEmpty(ErrorHandler2<?> subscriber) {
        complete(subscriber);
    }
}
