package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one disposable at a time; a new one takes the place of the old, and disposing ends both.
 */
public final class Arbiter extends AtomicReference<Subscription2> implements Subscription2 {

    public Arbiter() {
    }

    public Arbiter(Subscription2 initial) {
        lazySet(initial);
    }

    /** Sets the next disposable without disposing the previous one. */
    public boolean replace(Subscription2 next) {
        return DisposalSupport.replace(this, next);
    }

    /** Sets the next disposable and disposes the previous one. */
    public boolean update(Subscription2 next) {
        return DisposalSupport.set(this, next);
    }

    public boolean setSubscription(Subscription2 next) {
        return replace(next);
    }

    public boolean isCancelled() {
        return isDisposed();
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
