/*
 * Subscriber that accepts its subscription only once and immediately requests unbounded demand. It
 * counts as disposed once the stored subscription is the CANCELLED marker.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResettableSubscriber<T> implements Subscriber<T>, DisposableHandle {
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final void onSubscribe(Subscription s) {
        if (ReferenceUtil.setOnce(this.subscription, s, getClass())) {
            requestUnbounded();
        }
    }

    public final void cancel() {
        dispose();
    }

    public void requestUnbounded() {
        this.subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final boolean isDisposed() {
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancelAndClear(this.subscription);
    }

    /**
     * Reads the stored subscription directly, so it must not run before onSubscribe, when the
     * reference still holds null and a NullPointerException follows.
     */
    public final void request(long n) {
        this.subscription.get().request(n);
    }
}
