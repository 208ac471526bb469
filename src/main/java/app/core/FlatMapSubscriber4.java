/*
 * Maps each upstream item to an inner Observable2, subscribes an InnerSubscriber to it, and merges
 * the inner results into one downstream stream under the downstream's demand. The object itself is
 * the drain counter: the thread that raises it from zero emits, and other threads only raise it so
 * that this thread loops again. The active counter starts at one for the upstream and grows by one
 * for each inner. Each inner value or inner termination lowers it, and so does the upstream's
 * termination; reaching zero with nothing queued ends the stream. Values that cannot be emitted at
 * once wait in a queue that is created on first need.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSubscriber4<T, R> extends AtomicInteger implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = 8600231336733376951L;

    public final ErrorHandler2<? super R> downstream;

    public final Function<? super T, ? extends Observable2<? extends R>> mapper;

    public final boolean delayErrors;

    /**
     * The number of items first requested from upstream. While it is below Integer.MAX_VALUE, each
     * delivered value or finished inner requests one replacement item.
     */
    public final int maxConcurrency;

    /**
     * Collects upstream and inner errors; with delayErrors, they are reported only after every
     * source has finished.
     */
    public final AtomicThrowable errors;

    /**
     * Stays null as long as every value can be emitted directly.
     */
    public final AtomicReference<GrowableMpscQueue<R>> queue;

    public final AtomicLong requested;

    /**
     * Starts at 1 to count the upstream itself.
     */
    public final AtomicInteger active;
    public final CompositeDisposable disposables;
    /**
     * Set by cancel, and checked by the drain loop and before each new inner is subscribed.
     */
    public volatile boolean cancelled;
    public Subscription upstream;

    public FlatMapSubscriber4(
            ErrorHandler2<? super R> downstream,
            Function<? super T, ? extends Observable2<? extends R>> mapper,
            boolean delayErrors, int maxConcurrency) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.requested = new AtomicLong();
        this.disposables = new CompositeDisposable();
        this.errors = new AtomicThrowable();
        this.active = new AtomicInteger(1);
        this.queue = new AtomicReference<GrowableMpscQueue<R>>();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(upstream, subscription)) {
            upstream = subscription;

            // Downstream receives this subscription before any request goes upstream. Example:
            // maxConcurrency 4 requests 4 items, while Integer.MAX_VALUE requests Long.MAX_VALUE
            // and never replenishes.
            downstream.onSubscribe(this);

            int mc = maxConcurrency;
            if (mc == Integer.MAX_VALUE) {
                subscription.request(Long.MAX_VALUE);
            } else {
                subscription.request(mc);
            }
        }
    }

    @Override
    public void onNext(T value) {
        Object mapped;
        try {
            mapped = mapper.apply(value);
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }
        short key = (short) (KeyProviderD.nextLong() ^ 0xffff9e3f);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + key + count + decoder.indexOf(codePoint));
            count++;
        }
        String message = new String(codePoints, 0, count);
        Observable2 other;
        try {
            // A null mapper result is handled in the same way as a mapper failure.
            other = (Observable2) Reflect.requireNonNull(mapped, message);
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }

        // The inner is counted before it is subscribed, so its result can never be seen while
        // active still reads zero.
        active.getAndIncrement();

        InnerSubscriber inner = new InnerSubscriber(this);

        // The inner is subscribed only while the subscriber is not cancelled, and only if the add
        // to disposables returns true.
        if (!cancelled && disposables.add(inner)) {
            other.subscribe(inner);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The upstream has terminated, so its share of active is released.
        active.decrementAndGet();
        // A false result means the errors were already terminated, so this error is handed to
        // Plugins.onError instead.
        if (errors.addThrowable(throwable)) {
            // Without delayErrors, every inner is disposed so that the error can be reported at
            // once.
            if (!delayErrors) {
                disposables.dispose();
            }
            drain();
        } else {
            Plugins.onError(throwable);
        }
    }

    @Override
    public void onComplete() {
        active.decrementAndGet();
        drain();
    }

    @Override
    public void request(long elements) {
        if (SubscriptionHelper.validate(elements)) {
            BackpressureHelper.add(requested, elements);
            drain();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        upstream.cancel();
        disposables.dispose();
    }

    public void drain() {
        // Only the caller that moves the counter up from zero runs the loop; other callers only
        // record that more work has arrived.
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    public void drainLoop() {
        ErrorHandler2<? super R> actual = downstream;
        AtomicInteger activeCount = active;
        AtomicReference<GrowableMpscQueue<R>> q = queue;
        // missed holds the work units this pass accounts for. addAndGet(-missed) at the end either
        // releases the counter or, if new signals came in meanwhile, starts another pass.
        int missed = 1;
        for (; ; ) {

            long r = requested.get();
            long e = 0L;

            // Emits queued values until the current demand r is met, checking cancellation, an
            // eager error and completion before each one.
            while (e != r) {
                if (cancelled) {
                    clearCurrent();
                    return;
                }

                // Without delayErrors, the first recorded error ends the stream at once and any
                // queued values are dropped.
                if (!delayErrors && errors.get() != null) {
                    Throwable ex = errors.terminate();
                    clearCurrent();
                    actual.onError(ex);
                    return;
                }

                // active is read before polling. Once it is zero no source can add values, so an
                // empty poll after that means the stream is finished.
                boolean d = activeCount.get() == 0;
                GrowableMpscQueue<R> daq = q.get();
                R v = daq != null ? daq.poll() : null;
                boolean empty = v == null;

                if (d && empty) {
                    Throwable ex = errors.terminate();
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    return;
                }

                if (empty) {
                    break;
                }

                actual.onNext(v);

                e++;
            }

            // With demand used up, termination is still checked without polling, so completion
            // does not wait for a new request.
            if (e == r) {
                if (cancelled) {
                    clearCurrent();
                    return;
                }

                if (!delayErrors && errors.get() != null) {
                    Throwable ex = errors.terminate();
                    clearCurrent();
                    actual.onError(ex);
                    return;
                }

                boolean d = activeCount.get() == 0;
                GrowableMpscQueue<R> daq = q.get();
                boolean empty = daq == null || daq.isEmpty();

                if (d && empty) {
                    Throwable ex = errors.terminate();
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    return;
                }
            }

            // Example: with r = 3 and five queued values, three are emitted and requested drops by
            // three. With bounded concurrency, three replacement items are also requested from
            // upstream, and two values stay queued.
            if (e != 0L) {
                BackpressureHelper.produced(requested, e);
                if (maxConcurrency != Integer.MAX_VALUE) {
                    upstream.request(e);
                }
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    public void clearCurrent() {
        GrowableMpscQueue<R> daq = queue.get();
        if (daq != null) {
            daq.clear();
        }
    }

    /**
     * Each inner delivers at most one value here: innerNext removes the inner from disposables and
     * releases its share of active.
     */
    public void innerNext(InnerSubscriber inner, R value) {
        disposables.delete(inner);

        // Fast path: if no drain is running, this thread takes the counter and emits directly when
        // demand allows.
        if (get() == 0 && compareAndSet(0, 1)) {
            boolean d = active.decrementAndGet() == 0;
            boolean empty;
            {
                if (requested.get() != 0) {
                    downstream.onNext(value);

                    GrowableMpscQueue<R> daq = queue.get();
                    empty = daq == null || daq.isEmpty();

                    // When this was the last source and nothing is queued, the stream ends. The
                    // counter is left raised, so no later drain can emit after the terminal
                    // signal.
                    if (d && empty) {
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    BackpressureHelper.produced(requested, 1);

                    if (maxConcurrency != Integer.MAX_VALUE) {
                        upstream.request(1);
                    }
                } else {
                    // With no demand, the value is queued until a later request drains it.
                    GrowableMpscQueue<R> daq = getOrCreateQueue();
                    // The queue is offered to under its own lock because several inner threads may
                    // add values at once.
                    synchronized (daq) {
                        daq.offer(value);
                    }
                }
            }

            // If other signals arrived while this thread was emitting, the loop handles them
            // before the counter is released.
            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();
        } else {
            // Slow path: another thread is draining, so the value is queued. That drain emits it,
            // or this thread does if the counter has dropped back to zero in the meantime.
            GrowableMpscQueue<R> daq = getOrCreateQueue();
            synchronized (daq) {
                daq.offer(value);
            }
            active.decrementAndGet();
            if (getAndIncrement() != 0) {
                return;
            }
            drainLoop();
        }
    }

    public GrowableMpscQueue<R> getOrCreateQueue() {
        for (; ; ) {
            GrowableMpscQueue<R> daq = queue.get();
            if (daq != null) {
                return daq;
            }
            // Two threads may create a queue at the same time; the loser of the compareAndSet
            // retries and uses the winner's queue.
            daq = new GrowableMpscQueue<R>(SingleSource.bufferSize());
            if (queue.compareAndSet(null, daq)) {
                return daq;
            }
        }
    }

    public void innerError(InnerSubscriber inner, Throwable ex) {
        disposables.delete(inner);
        if (errors.addThrowable(ex)) {
            // Without delayErrors, the upstream and every inner are stopped. With delayErrors, a
            // replacement item is requested, as for a completed inner.
            if (!delayErrors) {
                upstream.cancel();
                disposables.dispose();
            } else {
                if (maxConcurrency != Integer.MAX_VALUE) {
                    upstream.request(1);
                }
            }
            active.decrementAndGet();
            drain();
        } else {
            Plugins.onError(ex);
        }
    }

    public void innerComplete(InnerSubscriber inner) {
        disposables.delete(inner);

        // The same fast path as innerNext, for an inner that finished without a value.
        if (get() == 0 && compareAndSet(0, 1)) {
            boolean d = active.decrementAndGet() == 0;
            GrowableMpscQueue<R> daq = queue.get();

            if (d && (daq == null || daq.isEmpty())) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
                return;
            }

            if (maxConcurrency != Integer.MAX_VALUE) {
                upstream.request(1);
            }

            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();
        } else {
            // Another thread is draining; releasing active and raising the counter lets that
            // thread see this completion.
            active.decrementAndGet();
            if (maxConcurrency != Integer.MAX_VALUE) {
                upstream.request(1);
            }
            drain();
        }
    }

}
