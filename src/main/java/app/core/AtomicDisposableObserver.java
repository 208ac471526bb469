/*
 * Serves as an inner observer that holds its upstream Disposable in its own atomic reference.
 * onData stores that Disposable through DisposalSupport, and dispose and isDisposed act on the
 * same reference. onComplete and onError pass this instance to the parent, so the parent can tell
 * which inner source ended.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableObserver
        extends AtomicReference<Disposable>
        implements CompletionObserver, Disposable {
    private static final long SERIAL_VERSION_UID = 8606673141535671828L;
    public final ObserverParent parent;

    public AtomicDisposableObserver(ObserverParent parent) {
        this.parent = parent;
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void onData(Disposable s) {
        DisposalSupport.store(this, s);
    }

    @Override
    public void onComplete() {
        this.parent.innerComplete(this);
    }

    @Override
    public void onError(Throwable t) {
        this.parent.innerError(this, t);
    }
}
