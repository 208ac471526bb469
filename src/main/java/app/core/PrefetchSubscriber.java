/*
 * Inner subscriber that buffers one source's items for a parent Dispatcher, which reads queue and
 * done and is told of progress through drain and innerError. On subscribe it tries fusion: mode 1
 * adopts the source as an already complete queue, mode 2 adopts it but still requests prefetch,
 * and otherwise it allocates an SpscArrayQueue of prefetch capacity. The upstream Subscription is
 * held in this AtomicReference, and request batches replenishment calls.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class PrefetchSubscriber<T, R> extends AtomicReference<Subscription>
implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = -4627193790118206028L;

    public final Dispatcher<T, R> parent;

    public final int prefetch;

    public final int limit;

    public CompareQueue<T> queue;

    public long produced;

    public volatile boolean done;

    public int sourceMode;

    public PrefetchSubscriber(Dispatcher<T, R> parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
        // Three quarters of prefetch, rounded up: prefetch 16 gives 16 - 4 = 12, and prefetch 1
        // gives 1 - 0 = 1.
        this.limit = prefetch - (prefetch >> 2);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only a Subscription accepted by SubscriptionHelper.setOnce is configured; otherwise
        // nothing here runs.
        if (SubscriptionHelper.setOnce(this, s)) {
            if (s instanceof Tagged) {
                @SuppressWarnings("unchecked")
                Tagged<T> qs = (Tagged<T>) s;

                // mode 1: the source queue already holds everything; mode 2: items still arrive and are requested
                int m = qs.requestFusion(7);
                if (m == 1) {
                    sourceMode = m;
                    queue = qs;
                    done = true;
                    parent.drain();
                    return;
                }
                if (m == 2) {
                    sourceMode = m;
                    queue = qs;
                    s.request(prefetch);
                    return;
                }
            }

            queue = new SpscArrayQueue<T>(prefetch);

            s.request(prefetch);
        }
    }

    @Override
    public void onNext(T t) {
        // In mode 2 queue is the source itself, so the item is not offered and the parent is only
        // signalled.
        if (sourceMode != 2) {
            queue.offer(t);
        }
        parent.drain();
    }

    @Override
    public void onError(Throwable t) {
        parent.innerError(this, t);
    }

    @Override
    public void onComplete() {
        done = true;
        parent.drain();
    }

    @Override
    public void request(long n) {
        // In mode 1 no upstream demand is issued at all.
        if (sourceMode != 1) {
            // Counts are batched until they reach limit. With limit 12, two request(5) calls leave
            // produced at 10, and a third sends request(15) upstream and resets produced to 0.
            long p = produced + n;
            if (p >= limit) {
                produced = 0L;
                get().request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }
}
