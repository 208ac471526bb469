/*
 * Forwards a single-value source's signals and switches to a fallback source on the first error.
 * The object is itself the downstream's handle. Its reference slot holds the current upstream
 * handle: the original's first, then the fallback's after resuming. So dispose and isDisposed act
 * on whichever source is live. The resumed flag decides how a new handle is stored and whether an
 * error is final.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The emitter of {@link OnErrorResumeSource}: hands on the value; on the first error it subscribes itself to the
 * source the resume function gives, keeping the downstream's handle.
 */
public final class ResumeObserver<T> extends AtomicReference<Subscription2> implements Emitter3<T>, Subscription2 {

    public final Emitter3<? super T> downstream;

    public final Function<? super Throwable, ? extends ObservableSource2<? extends T>> resumeFunction;

    public boolean resumed;

    public ResumeObserver(Emitter3<? super T> downstream,
            Function<? super Throwable, ? extends ObservableSource2<? extends T>> resumeFunction) {
        this.downstream = downstream;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // After resuming, the fallback's handle replaces the old one without a second onSubscribe
        // to the downstream. Before resuming, setOnce admits only the first handle.
        if (resumed) {
            DisposalSupport.replace(this, d);
        } else if (DisposalSupport.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        // An error from the fallback source is final and goes straight downstream.
        if (resumed) {
            downstream.onError(e);
            return;
        }
        resumed = true;
        ObservableSource2<? extends T> source;
        try {
            // A null from the resume function fails requireNonNull. That failure, like any
            // exception from the function, reaches the downstream together with the original error
            // in a CompositeException.
            source = ObjectHelper.requireNonNull(resumeFunction.apply(e), "The nextFunction returned a null SingleSource.");
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            downstream.onError(new CompositeException(e, ex));
            return;
        }
        // If the downstream disposed while the error was handled, the fallback is never
        // subscribed.
        if (!isDisposed()) {
            source.subscribe(this);
        }
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }
}
