package app.core;

/**
 * The empty-handle helpers under the name some operators use: they end an observer that has not been
 * subscribed yet (see {@link ErrorDispatcher}).
 */
public final class Disposables extends ErrorDispatcher {

    public static final Subscription2 DISPOSED = DisposalSupport.DISPOSED;

    private Disposables() {
    }

    public static void errorEmitter(Throwable e, Emitter3<?> observer) {
        error(e, observer);
    }

    public static void errorObserver(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void errorObserver(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }

    public static void errorTo(Throwable e, Observer2<?> observer) {
        error(e, observer);
    }

    public static void errorTo(Throwable e, Observer3<?> observer) {
        error(e, observer);
    }
}
