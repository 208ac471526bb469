package app.core;

/**
 * Observer that runs side-effect callbacks for each signal before forwarding it downstream;
 * errors thrown after termination go to {@link Plugins#onError(Throwable)}.
 * @param <T> the value type
 */
public final class SafeObserver2<T> implements Observer2<T>, Subscription2 {

    /** The actual observer. */
    public final Observer2<? super T> downstream;

    /** The onNext consumer. */
    public final ThrowingConsumer<? super T> onNext;

    /** The error consumer. */
    public final ThrowingConsumer<? super Throwable> onError;

    /** The completion consumer. */
    public final Action onComplete;

    /** The action to run after termination. */
    public final Action onFinally;

    /** The upstream's subscription. */
    public Subscription2 upstream;

    /** Flag indicating the terminal state. */
    public boolean done;

    /**
     * Constructs a SafeObserver by wrapping the given actual Observer.
     * @param actual the actual Observer to wrap, not null (not verified)
     * @param onNext Consumer to call on onNext
     * 
     * @param onError Consumer to call on onError
     * 
     * @param onComplete Action to call on onComplete
     * 
     * @param onFinally Action to call after onError or onComplete
     */
    public SafeObserver2(Observer2<? super T> actual, ThrowingConsumer<? super T> onNext,
            ThrowingConsumer<? super Throwable> onError,
            Action onComplete, Action onFinally) {
        this.downstream = actual;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onFinally = onFinally;
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        try {
            onNext.accept(t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }

        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }

        done = true;

        try {
            onError.accept(t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            t = new CompositeException(t, e);
        }

        downstream.onError(t);

        try {
            onFinally.run();
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            Plugins.onError(ex);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        try {
            onComplete.run();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            onError(e);
            return;
        }

        done = true;

        downstream.onComplete();

        try {
            onFinally.run();
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            Plugins.onError(ex);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
