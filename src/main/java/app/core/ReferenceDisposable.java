package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Implementation of the Disposable interface
 *
 */
public final class ReferenceDisposable extends AtomicReference<Subscription2> implements Disposable, Subscription2 {

    private static final long serialVersionUID = 8606673141535671828L;
    public final CompletableDispatcher observer;

    /**
     * Creates an observer that reports to the given dispatcher.
     *
     * @param observer the dispatcher to report to, not null (not verified)
     */
    public ReferenceDisposable(CompletableDispatcher observer) {
        this.observer = observer;
    }

    /**
     * Tells the wrapped dispatcher that this observer completed.
     */
    @Override
    public void onComplete() {
        observer.complete(this);
    }

    /**
     * Stores the given upstream subscription.
     */
    @Override
    public void onData(Subscription2 subscription) {
        DisposalSupport.set(this, subscription);
    }

    /**
     * Returns true if this resource has been disposed.
     *
     * @return true if this resource has been disposed
     */
    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    /**
     * Dispose the Subscription2 by cancelling it.
     */
    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    /**
     * Passes the error on to the wrapped dispatcher.
     *
     * @param cause the exception encountered by the Subscription2
     */
    @Override
    public void onError(Throwable cause) {
        observer.error(this, cause);
    }
}
