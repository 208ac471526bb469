/*
 * Keeps one disposable resource in its own AtomicReference slot, disposing or replacing it through
 * DisposalSupport, and emits 0L each time it is run.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits 0L to the downstream when run.
 */
public final class ZeroTimerTask extends AtomicReference<Subscription2> implements Subscription2, Runnable {

    private static final long serialVersionUID = 8465401857522493082L;

    public final Emitter3<? super Long> downstream;

    public ZeroTimerTask(Emitter3<? super Long> downstream) {
        this.downstream = downstream;
    }

    @Override
    public boolean isDisposed() {
        // Reports disposal from the state of the held resource, not from a separate flag.
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public void run() {
        downstream.onNext(0L);
    }

    public void replaceResource(Subscription2 resource) {
        // Swaps in a new resource through DisposalSupport on this reference.
        DisposalSupport.replace(this, resource);
    }
}
