/*
 * Maps each upstream item to an inner source and forwards items only from the inner source
 * installed in active. The previous inner is cancelled whenever a new item arrives. The shared
 * CANCELLED instance in active marks the operator as disposed, and unique counts upstream items
 * and gives each inner its index. Items reach the downstream only in drain, where the
 * AtomicInteger work counter lets one thread loop at a time, within the requested amount. Errors
 * collect in an AtomicThrowable and end the stream either at once or after the active inner
 * finishes, depending on delayErrors.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchMapSubscriber<T, R> extends AtomicInteger implements Subscriber<T>, Subscription {
    /**
     * CANCELLED is a shared sentinel that is already cancelled. While active holds it, onNext
     * installs no new inner and disposeInner skips its swap.
     */
    public static final InnerSubscriber<Object, Object> CANCELLED;
    private static final long VERSION_ID = -3491074160481096299L;
    public final AtomicReference<InnerSubscriber<T, R>> active;
    public Subscription upstream;
    public volatile boolean cancelled;
    public final ErrorHandler2<? super R> downstream;
    public final boolean delayErrors;
    public final AtomicLong requested = new AtomicLong();
    public final int bufferSize;
    /**
     * Counts upstream items seen. It stays 0 until the first one, which is how request chooses its
     * path.
     */
    public volatile long unique;
    public final AtomicThrowable errors;
    public final Function<? super T, ? extends Source<? extends R>> mapper;
    public volatile boolean done;

    static {
        InnerSubscriber<Object, Object> cancelledInner = new InnerSubscriber<>(null, -1L, 1);
        CANCELLED = cancelledInner;
        cancelledInner.cancel();
    }

    public SwitchMapSubscriber(ErrorHandler2<? super R> downstream, Function<? super T, ? extends Source<? extends R>> mapper, int bufferSize, boolean delayErrors) {
        this.active = new AtomicReference<>();
        this.downstream = downstream;
        this.mapper = mapper;
        this.bufferSize = bufferSize;
        this.delayErrors = delayErrors;
        this.errors = new AtomicThrowable();
    }

    @Override // app.core.Subscriber
    public void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.isValidUpstream(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
        }
    }

    @Override // app.core.Subscription
    public void request(long n) {
        if (SubscriptionHelper.isValidRequest(n)) {
            BackpressureHelper.add(this.requested, n);
            // Before any upstream item arrives, a valid request asks upstream for Long.MAX_VALUE.
            // Downstream demand is kept in requested and applied to inner sources in drain.
            if (this.unique == 0) {
                this.upstream.request(Long.MAX_VALUE);
            } else {
                drain();
            }
        }
    }

    @Override // app.core.Subscriber
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            drain();
        }
    }

    @Override // app.core.Subscription
    public void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.upstream.cancel();
            disposeInner();
        }
    }

    public void drain() {
        // Only the caller that raises the counter from 0 runs the loop, and other callers only
        // bump it. For example, with two calls the loop subtracts 1, finds 1 left, runs again, and
        // then reaches 0 and exits.
        if (getAndIncrement() == 0) {
            ErrorHandler2<? super R> actual = this.downstream;
            int i = 1;
            while (!this.cancelled) {
                if (this.done) {
                    // With delayErrors, the stream ends only once no inner is active, and then
                    // reports a collected error if there is one or completes otherwise.
                    if (this.delayErrors) {
                        if (this.active.get() == null) {
                            if (this.errors.get() != null) {
                                actual.onError(this.errors.terminate());
                            } else {
                                actual.onComplete();
                            }
                            return;
                        }
                    } else if (this.errors.get() != null) {
                        disposeInner();
                        actual.onError(this.errors.terminate());
                        return;
                    } else if (this.active.get() == null) {
                        actual.onComplete();
                        return;
                    }
                }
                InnerSubscriber<T, R> inner = this.active.get();
                CompareQueue<R> queue = inner != null ? inner.queue : null;
                if (queue != null) {
                    // A finished inner with an empty queue is cleared through compareAndSet, so an
                    // inner that onNext installed meanwhile is not overwritten. The loop then
                    // restarts.
                    if (inner.done) {
                        if (!this.delayErrors) {
                            if (this.errors.get() != null) {
                                disposeInner();
                                actual.onError(this.errors.terminate());
                                return;
                            } else if (queue.isEmpty()) {
                                this.active.compareAndSet(inner, null);
                                continue;
                            }
                        } else if (queue.isEmpty()) {
                            this.active.compareAndSet(inner, null);
                            continue;
                        }
                    }
                    // One pass emits at most the amount requested at its start.
                    long requestedAmount = this.requested.get();
                    long emitted = 0;
                    boolean retry;
                    while (true) {
                        retry = false;
                        if (emitted == requestedAmount) {
                            break;
                        }
                        if (this.cancelled) {
                            return;
                        }
                        // Done is read before poll, so done together with an empty poll means the
                        // inner has nothing more to give.
                        boolean innerDone = inner.done;
                        R value;
                        try {
                            value = queue.poll();
                        } catch (Throwable th) {
                            ErrorReporter.report(th);
                            inner.cancel();
                            this.errors.addThrowable(th);
                            value = null;
                            innerDone = true;
                        }
                        boolean empty = value == null;
                        // If onNext switched inners during the poll, the polled value is not
                        // emitted and the loop restarts with the new inner.
                        if (inner != this.active.get()) {
                            retry = true;
                            break;
                        }
                        if (innerDone) {
                            if (!this.delayErrors) {
                                if (this.errors.get() != null) {
                                    actual.onError(this.errors.terminate());
                                    return;
                                } else if (empty) {
                                    this.active.compareAndSet(inner, null);
                                    retry = true;
                                    break;
                                }
                            } else if (empty) {
                                this.active.compareAndSet(inner, null);
                                retry = true;
                                break;
                            }
                        }
                        if (empty) {
                            break;
                        }
                        actual.onNext(value);
                        emitted++;
                    }
                    // Emitted items are subtracted from requested unless demand is unbounded, and
                    // the same count is requested again through inner.get().
                    if (!(emitted == 0 || this.cancelled)) {
                        if (requestedAmount != Long.MAX_VALUE) {
                            this.requested.addAndGet(-emitted);
                        }
                        inner.get().request(emitted);
                    }
                    if (retry) {
                        continue;
                    }
                }
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
            this.active.lazySet(null);
        }
    }

    public void disposeInner() {
        InnerSubscriber<T, R> inner;
        InnerSubscriber cancelledInner = CANCELLED;
        // The plain read avoids the swap once disposed, and getAndSet ensures only one caller
        // cancels the inner it replaced.
        if (this.active.get() != cancelledInner && (inner = this.active.getAndSet(cancelledInner)) != CANCELLED && inner != null) {
            inner.cancel();
        }
    }

    @Override // app.core.Subscriber
    public void onNext(T t) {
        if (!this.done) {
            // Indexes start at 1 and increase by one for each item, and each index is assigned
            // before that item's inner exists.
            long index = this.unique + 1;
            this.unique = index;
            InnerSubscriber<T, R> inner = this.active.get();
            if (inner != null) {
                // The previous inner is cancelled before the mapper runs, so a mapper failure
                // still leaves it cancelled.
                inner.cancel();
            }
            Object mapped;
            try {
                // A throwing mapper, or a null result from it, cancels upstream and ends through
                // onError.
                mapped = this.mapper.apply(t);
            } catch (Throwable th) {
                ErrorReporter.report(th);
                this.upstream.cancel();
                onError(th);
                return;
            }
            short mask = (short) (KeyTable.current() ^ 0x13e0);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.forCodePoint(codePoint);
                codes[count] = shift.fromOffset(mask + mask + count + shift.toOffset(codePoint));
                count++;
            }
            String message = new String(codes, 0, count);
            Source<? extends R> source;
            try {
                source = (Source) NullChecks.requireNonNull(mapped, message);
            } catch (Throwable th) {
                ErrorReporter.report(th);
                this.upstream.cancel();
                onError(th);
                return;
            }
            InnerSubscriber next = new InnerSubscriber(this, index, this.bufferSize);
            // Installs the new inner unless the operator is disposed, retrying the compareAndSet
            // if active changes in between. The source is subscribed only after it is installed.
            do {
                inner = this.active.get();
                if (inner == CANCELLED) {
                    return;
                }
            } while (!this.active.compareAndSet(inner, next));
            source.subscribe(next);
        }
    }

    @Override // app.core.Subscriber
    public void onError(Throwable th) {
        // An error that arrives after done, or that errors refuses to add, goes to Plugins.onError
        // instead of the downstream.
        if (this.done || !this.errors.addThrowable(th)) {
            Plugins.onError(th);
            return;
        }
        // Without delayErrors, the active inner is cancelled at once, and drain then delivers the
        // error.
        if (!this.delayErrors) {
            disposeInner();
        }
        this.done = true;
        drain();
    }
}
