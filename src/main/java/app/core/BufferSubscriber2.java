/*
 * Buffers the most recent upstream values up to a fixed capacity and hands them to a downstream
 * handler only after the upstream completes. It requests everything from upstream at once and
 * counts downstream demand in requested. Values are emitted through drain, where the wip counter
 * lets one thread run the loop while other callers only record that another pass is needed.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class BufferSubscriber2<T> extends ArrayDeque<T> implements Subscriber<T>, Subscription {
    private static final long SERIAL_VERSION_UID = 7240042530241604978L;
    public final ErrorHandler2<? super T> downstream;
    public final int capacity;
    public volatile boolean cancelled;
    public volatile boolean done;
    public final AtomicLong requested = new AtomicLong();
    public Subscription upstream;
    public final AtomicInteger wip = new AtomicInteger();

    public BufferSubscriber2(ErrorHandler2<? super T> downstream, int capacity) {
        this.downstream = downstream;
        this.capacity = capacity;
    }

    @Override
    public void onNext(T t) {
        // only the latest values up to capacity are kept
        if (capacity == size()) {
            // With capacity 3 and values 1 to 5 arriving, 1 and 2 are evicted and 3, 4, 5 remain.
            poll();
        }
        offer(t);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(upstream, subscription)) {
            upstream = subscription;
            downstream.onSubscribe(this);
            // The downstream receives this object as its subscription before upstream is asked for
            // an unbounded number of values.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.validateRequest(n)) {
            BackpressureHelper.add(requested, n);
            drain();
        }
    }

    public void drain() {
        // Only the caller that moves wip up from 0 enters the loop; concurrent calls just raise
        // wip, so the loop runs once more.
        if (wip.getAndIncrement() == 0) {
            ErrorHandler2<? super T> subscriber = downstream;
            long requestedCount = requested.get();
            while (true) {
                if (cancelled) {
                    return;
                }
                // buffered values are emitted only after the upstream has completed
                if (done) {
                    long emitted = 0;
                    while (emitted != requestedCount) {
                        if (cancelled) {
                            return;
                        }
                        T item = poll();
                        // An empty buffer after completion ends the stream, so completion is
                        // signalled only after every buffered value has been delivered.
                        if (item == null) {
                            subscriber.onComplete();
                            return;
                        } else {
                            subscriber.onNext(item);
                            emitted++;
                        }
                    }
                    // Unbounded demand is never decremented; otherwise the delivered count is
                    // subtracted, and the new balance limits the next pass.
                    if (!(emitted == 0 || requestedCount == Long.MAX_VALUE)) {
                        requestedCount = requested.addAndGet(-emitted);
                    }
                }
                if (wip.decrementAndGet() == 0) {
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        upstream.cancel();
    }

    @Override
    public void onError(Throwable th) {
        // Errors go straight downstream, and any values still buffered are not emitted.
        downstream.onError(th);
    }

    @Override
    public void onComplete() {
        done = true;
        drain();
    }
}
