/*
 * Splits one upstream stream across a fixed array of rails and hands each item to the next rail
 * that has demand left. The inherited AtomicInteger counts pending drain requests, so only one
 * thread drains at a time. requested holds each rail's demand in slots 0 to n-1, and a slot from n
 * to 2n-1 must be zero for its rail to receive items. Slot 2n starts at n. Items are buffered in a
 * prefetch queue or, with fusion, come from the upstream itself. Sync mode drains until the queue
 * is empty, while the other modes refill upstream demand in batches of limit.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongArray;

public final class RoundRobinDispatcher<T> extends AtomicInteger implements StreamSubscriber<T> {
    private static final long serialId = -4470634016609963609L;
    public final ErrorHandler2<? super T>[] subscribers;
    public int index;
    /**
     * prefetch minus a quarter of it: prefetch 16 gives 16 - 4 = 12, so upstream is asked for 12
     * more after 12 items are consumed.
     */
    public final int limit;
    public final int prefetch;
    /**
     * Items taken since the last batch request, carried across drain passes in async mode.
     */
    public int produced;
    public CompareQueue<T> queue;
    public StreamSubscription subscription;
    public final AtomicInteger subscribedCount = new AtomicInteger();
    public Throwable error;
    /**
     * How many items each rail has received, compared with its requested total to see whether it
     * can take more.
     */
    public final long[] emitted;
    /**
     * 0 for the plain queue, or the mode returned by requestFusion: 1 drains synchronously and 2
     * asynchronously.
     */
    public int fusionMode;
    public volatile boolean done;
    public volatile boolean cancelled;
    public final AtomicLongArray requested;

    public RoundRobinDispatcher(ErrorHandler2<? super T>[] subscribers, int prefetch) {
        this.subscribers = subscribers;
        this.prefetch = prefetch;
        this.limit = prefetch - (prefetch >> 2);
        int n = subscribers.length;
        this.requested = new AtomicLongArray((n + n) + 1);
        this.requested.lazySet(n + n, n);
        this.emitted = new long[n];
    }

    @Override
    public void onSubscribe(StreamSubscription s) {
        if (ObjectEquals.validate(this.subscription, s)) {
            this.subscription = s;
            if (s instanceof Tagged) {
                Tagged f = (Tagged) s;
                int m = f.requestFusion(7);
                // In mode 1 done is set at once and draining starts without any request, because
                // the fused queue already holds every item.
                if (m == 1) {
                    this.fusionMode = m;
                    this.queue = f;
                    this.done = true;
                    subscribeAll();
                    drain();
                    return;
                } else if (m == 2) {
                    this.fusionMode = m;
                    this.queue = f;
                    subscribeAll();
                    // The first request comes only after subscribeAll, so the rails have their
                    // subscriptions before items can flow.
                    s.request(this.prefetch);
                    return;
                }
            }
            this.queue = new PrefetchQueue<>(this.prefetch);
            subscribeAll();
            s.request(this.prefetch);
        }
    }

    public void subscribeAll() {
        ErrorHandler2<? super T>[] subscribers = this.subscribers;
        int n = subscribers.length;
        // Stops early once cancelled, and subscribedCount records how many rails were reached
        // before each onSubscribe call.
        for (int i = 0; i < n && !this.cancelled; i++) {
            this.subscribedCount.lazySet(i + 1);
            subscribers[i].onSubscribe(new InnerSubscriber(this, i, n));
        }
    }

    public void removeSubscriber(int index) {
        // When the decremented slot reaches zero, upstream is cancelled. The queue is cleared here
        // only if no drain is running, and otherwise the running drain sees cancelled and clears
        // it.
        if (this.requested.decrementAndGet(index) == 0) {
            this.cancelled = true;
            this.subscription.cancel();
            if (getAndIncrement() == 0) {
                this.queue.clear();
            }
        }
    }

    @Override
    public void onComplete() {
        this.done = true;
        drain();
    }

    public void drainSync() {
        CompareQueue<T> q = this.queue;
        ErrorHandler2<? super T>[] subscribers = this.subscribers;
        AtomicLongArray requested = this.requested;
        long[] emitted = this.emitted;
        int n = emitted.length;
        int idx = this.index;
        // The loop repeats until the drain counter has been brought back to zero by this thread.
        int missed = 1;
        while (true) {
            int notReady = 0;
            do {
                if (this.cancelled) {
                    q.clear();
                    return;
                }
                // In sync mode an empty queue means the source is used up, so every rail
                // completes.
                if (q.isEmpty()) {
                    for (ErrorHandler2<? super T> s : subscribers) {
                        s.onComplete();
                    }
                    return;
                }
                long r = requested.get(idx);
                long e = emitted[idx];
                // A rail gets an item only if it has demand left and its slot from n onward is
                // zero. notReady counts rails skipped in a row, and a full lap of n skips ends the
                // pass.
                if (r != e && requested.get(n + idx) == 0L) {
                    T v;
                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        ErrorReporter.report(ex);
                        this.subscription.cancel();
                        for (ErrorHandler2<? super T> s : subscribers) {
                            s.onError(ex);
                        }
                        return;
                    }
                    // In sync mode a null poll also marks the end of the source.
                    if (v == null) {
                        for (ErrorHandler2<? super T> s : subscribers) {
                            s.onComplete();
                        }
                        return;
                    }
                    subscribers[idx].onNext(v);
                    emitted[idx] = e + 1L;
                    notReady = 0;
                } else {
                    notReady++;
                }
                if (++idx == n) {
                    idx = 0;
                }
            } while (notReady != n);
            int w = get();
            // If no drain request arrived during the pass, idx is saved and the handled count is
            // subtracted. Otherwise the new count is taken and another pass runs.
            if (w == missed) {
                this.index = idx;
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            } else {
                missed = w;
            }
        }
    }

    public void drainAsync() {
        CompareQueue<T> q = this.queue;
        ErrorHandler2<? super T>[] subscribers = this.subscribers;
        AtomicLongArray requested = this.requested;
        long[] emitted = this.emitted;
        int n = emitted.length;
        int idx = this.index;
        int consumed = this.produced;
        int missed = 1;
        while (true) {
            int notReady = 0;
            while (true) {
                if (this.cancelled) {
                    q.clear();
                    return;
                }
                boolean d = this.done;
                // An error is delivered as soon as done is seen, ahead of any buffered items,
                // while normal completion waits until the queue is empty.
                if (d) {
                    Throwable ex = this.error;
                    if (ex != null) {
                        q.clear();
                        for (ErrorHandler2<? super T> s : subscribers) {
                            s.onError(ex);
                        }
                        return;
                    }
                }
                boolean empty = q.isEmpty();
                if (d && empty) {
                    for (ErrorHandler2<? super T> s : subscribers) {
                        s.onComplete();
                    }
                    return;
                }
                if (empty) {
                    break;
                }
                long r = requested.get(idx);
                long e = emitted[idx];
                if (r != e && requested.get(n + idx) == 0L) {
                    T v;
                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        ErrorReporter.report(ex);
                        this.subscription.cancel();
                        for (ErrorHandler2<? super T> s : subscribers) {
                            s.onError(ex);
                        }
                        return;
                    }
                    if (v == null) {
                        // In async mode a null poll only means nothing is available yet.
                        break;
                    }
                    subscribers[idx].onNext(v);
                    emitted[idx] = e + 1L;
                    consumed++;
                    // With prefetch 16 and limit 12, the twelfth item consumed triggers
                    // request(12) and resets the count.
                    if (consumed == this.limit) {
                        this.subscription.request(consumed);
                        consumed = 0;
                    }
                    notReady = 0;
                } else {
                    notReady++;
                }
                if (++idx == n) {
                    idx = 0;
                }
                if (notReady == n) {
                    break;
                }
            }
            int w = get();
            if (w == missed) {
                this.index = idx;
                this.produced = consumed;
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            } else {
                missed = w;
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Under fusion the item is not offered, because the fused queue is read directly during
        // the drain. A failed offer cancels upstream and ends in an error instead.
        if (this.fusionMode != 0 || this.queue.offer(t)) {
            drain();
            return;
        }
        this.subscription.cancel();
        onError(new CustomRuntimeException(StringCodec.decodeWithKey("", (short) (SeedKeys.seedInt() ^ 0x192a))));
    }

    @Override
    public void onError(Throwable t) {
        // error is written before the volatile done, so a drain that reads done as true also sees
        // the error.
        this.error = t;
        this.done = true;
        drain();
    }

    public void drain() {
        // Only the caller that raises the counter from zero drains, and the others just increment
        // it so the running drain makes another pass.
        if (getAndIncrement() == 0) {
            if (this.fusionMode == 1) {
                drainSync();
            } else {
                drainAsync();
            }
        }
    }
}
