/*
 * Holds the current Subscription2 of a RefCountObservable in its atomic reference. When run, it
 * asks that source to disconnect if it is idle.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionRunnable
extends AtomicReference<Subscription2>
implements Runnable,
ThrowingConsumer<Subscription2> {
    private static final long serialVersionUID = -4552101107598366241L;
    public final RefCountObservable<?> source;
    public Subscription2 upstream;
    public long index;
    public boolean fused;

    public SubscriptionRunnable(RefCountObservable<?> fallbackObservable) {
        this.source = fallbackObservable;
    }

    @Override
    public void accept(Subscription2 r) throws Exception {
        // A new subscription is not stored directly. It is passed, together with this holder, to
        // DisposalSupport.replace.
        DisposalSupport.replace(this, r);
    }

    @Override
    public void run() {
        this.source.disconnectIfIdle(this);
    }
}
