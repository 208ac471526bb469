package app.core;

/**
 * The observer of {@link ErrorFallbackOperator}: hands the items on, and on the first error subscribes to the
 * source the resume function gives for it; the downstream's handle ({@link #serial}) follows the current source.
 */
public final class ErrorFallbackSubscriber<T> implements Observer2<T> {

    public final Observer2<? super T> downstream;

    public final Function<? super Throwable, ? extends Source2<? extends T>> resumeFunction;

    /** When set, only exceptions are resumed; other throwables go downstream. */
    public final boolean delayErrors;

    public final Arbiter serial;

    public boolean once;

    public boolean done;

    public ErrorFallbackSubscriber(Observer2<? super T> downstream,
            Function<? super Throwable, ? extends Source2<? extends T>> resumeFunction, boolean delayErrors) {
        this.downstream = downstream;
        this.resumeFunction = resumeFunction;
        this.delayErrors = delayErrors;
        this.serial = new Arbiter();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        serial.replace(d);
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        if (once) {
            if (done) {
                Plugins.onError(t);
                return;
            }
            downstream.onError(t);
            return;
        }
        once = true;

        if (delayErrors && !(t instanceof Exception)) {
            downstream.onError(t);
            return;
        }

        Source2<? extends T> next;
        try {
            next = resumeFunction.apply(t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            downstream.onError(new CompositeException(t, e));
            return;
        }
        if (next == null) {
            NullPointerException npe = new NullPointerException("Observable is null");
            npe.initCause(t);
            downstream.onError(npe);
            return;
        }
        next.subscribe(this);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        once = true;
        downstream.onComplete();
    }
}
