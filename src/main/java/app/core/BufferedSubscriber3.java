/*
 * Subscribes to one upstream source for a parent and passes every item, error and completion to
 * that parent, tagged with this subscriber's index. The upstream subscription is stored as this
 * AtomicReference's value: it is set once in onSubscribe and cancelled through SubscriptionHelper.
 * replenish asks upstream for more items in batches.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class BufferedSubscriber3<T> extends AtomicReference<Subscription>
        implements Subscriber<T> {

    private static final long serialVersionUID = -8730235182291002949L;

    public final InnerParent<T, ?> parent;

    public final int index;

    public final int prefetch;

    public final int limit;

    public int produced;

    public BufferedSubscriber3(InnerParent<T, ?> parent, int index,
                               int prefetch) {
        this.parent = parent;
        this.index = index;
        this.prefetch = prefetch;
        // The refill threshold is three quarters of prefetch. Prefetch 16 gives 16 - 4 = 12, and
        // prefetch 1 gives 1 - 0 = 1.
        this.limit = prefetch - (prefetch >> 2);
    }

    @Override
    public void onSubscribe(Subscription s) {
        SubscriptionHelper.setOnce(this, s, prefetch);
    }

    public void replenish() {
        // Counts consumed items. When the count reaches limit, it resets to zero and requests that
        // many items; with limit 12, the twelfth call requests 12.
        int p = produced + 1;
        if (p == limit) {
            produced = 0;
            get().request(p);
        } else {
            produced = p;
        }
    }

    @Override
    public void onNext(T t) {
        parent.innerNext(index, t);
    }

    @Override
    public void onError(Throwable t) {
        parent.innerError(index, t);
    }

    @Override
    public void onComplete() {
        parent.innerComplete(index);
    }

    public void cancel() {
        SubscriptionHelper.cancel(this);
    }
}
