/*
 * Merges the sources produced from each upstream item into one downstream stream, forwarding their
 * values and finishing once the upstream and every inner source are done. Each upstream value is
 * mapped and turned into a source by a reflective call. That source is subscribed with a
 * FlatMapInnerObserver tracked in disposables, and its results come back through tryEmit or
 * innerError. The object itself is a work-in-progress counter, so only one thread at a time calls
 * downstream: a value is emitted directly when no drain is running, and otherwise it is queued for
 * drainLoop to deliver. The active counter and the shared errors holder decide when and how the
 * stream terminates.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapObserver<T, R>
        extends AtomicInteger
        implements Observer2<T>, Subscription2 {

    private static final long serialVersionUID = 8600231336733376951L;

    public final Observer2<? super R> downstream;

    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;

    public final boolean delayErrors;

    public final CompositeDisposable disposables;

    /**
     * Collects errors from the upstream and inner sources; with delayErrors they are held until
     * every source finishes, otherwise drainLoop ends the stream on the first one.
     */
    public final AtomicThrowable errors;

    /**
     * Counts the upstream plus every inner source still running: it starts at 1 for the upstream,
     * rises in onNext and falls on each completion, error or inner emission, and zero means
     * nothing more can arrive.
     */
    public final AtomicInteger active;

    /**
     * Created lazily by getOrCreateQueue only when an inner value cannot be emitted directly; null
     * means no value was ever queued.
     */
    public final AtomicReference<GrowableMpscQueue<R>> queue;

    /**
     * Set by dispose and checked at the top of every drain pass.
     */
    public volatile boolean disposed;

    public Subscription2 upstream;

    public FlatMapObserver(
            Observer2<? super R> downstream,
            Function<? super T, ? extends ObservableSource2<? extends R>> mapper,
            boolean delayErrors) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.disposables = new CompositeDisposable();
        this.errors = new AtomicThrowable();
        this.active = new AtomicInteger(1);
        this.queue = new AtomicReference<GrowableMpscQueue<R>>();
    }

    @SuppressWarnings("unchecked")
    public void drainLoop() {
        Observer2<? super R> downstream = this.downstream;
        AtomicInteger active = this.active;
        AtomicReference<GrowableMpscQueue<R>> queue = this.queue;

        int missed = 1;

        for (; ; ) {
            // Disposal wins over everything else: queued values are discarded and no terminal
            // signal is sent.
            if (disposed) {
                clearQueue();
                return;
            }
            // In fail-fast mode any recorded error ends the stream at once, even if values are
            // still queued, and the error returned by terminate is what gets delivered.
            if (!delayErrors) {
                Throwable ex = errors.get();
                if (ex != null) {
                    ex = errors.terminate();
                    clearQueue();
                    downstream.onError(ex);
                    return;
                }
            }

            // tryEmit enqueues before it decrements active, so zero read here followed by an empty
            // poll means no inner source can still add a value.
            boolean outerDone = active.get() == 0;

            GrowableMpscQueue<R> q = queue.get();
            R v = q != null ? q.poll() : null;
            boolean empty = v == null;

            // Everything is finished, so any delayed errors are reported through terminate;
            // otherwise the stream completes.
            if (outerDone && empty) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
                return;
            }

            if (empty) {
                // missed counts the drain requests this pass has covered: if another thread calls
                // drain during a pass, the counter goes from 1 to 2, addAndGet(-1) leaves 1 and
                // the loop makes another pass instead of returning.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }

            downstream.onNext(v);
        }
    }

    /**
     * Delivers one inner source's value and removes that inner from disposables first. The fast
     * path moves the counter from 0 to 1 and calls downstream directly, bypassing the queue, which
     * keeps order because no drain can be running at that moment.
     */
    public void tryEmit(FlatMapInnerObserver inner, Object value) {
        disposables.delete(inner);
        if (get() == 0 && compareAndSet(0, 1)) {
            downstream.onNext((R) value);
            // This inner is now finished, so active drops; if it was the last source and nothing
            // is queued, the stream ends here without entering the loop.
            boolean done = active.decrementAndGet() == 0;
            GrowableMpscQueue<R> q = queue.get();
            if (done && (q == null || q.isEmpty())) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
                return;
            }
            // A non-zero result means other threads bumped the counter while onNext ran, and
            // drainLoop starts with missed at 1 to match this pass's remaining count.
            if (decrementAndGet() == 0) {
                return;
            }
            drainLoop();
            return;
        }

        // Slow path: another thread holds the drain, so the value is queued under the queue's lock
        // and active is decremented only after the offer. getAndIncrement then either hands the
        // work to the running drain or starts a new one.
        GrowableMpscQueue<R> q = getOrCreateQueue();
        synchronized (q) {
            q.offer((R) value);
        }
        active.decrementAndGet();
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // Accepts a subscription only when DisposalSupport.validate allows it, then hands this
        // object downstream as the handle that cancels everything.
        if (DisposalSupport.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        // The flag is set first so a running drain stops emitting; then the upstream and all inner
        // sources are cancelled.
        disposed = true;
        upstream.dispose();
        disposables.dispose();
    }

    /**
     * In fail-fast mode the upstream and every other inner source are cancelled right away and
     * drain reports the error; when addThrowable refuses the error, it goes to Plugins.onError
     * instead of downstream.
     */
    public void innerError(FlatMapInnerObserver inner, Throwable t) {
        disposables.delete(inner);
        if (errors.addThrowable(t)) {
            if (!delayErrors) {
                upstream.dispose();
                disposables.dispose();
            }
            active.decrementAndGet();
            drain();
        } else {
            Plugins.onError(t);
        }
    }

    /**
     * Only the caller that moves the counter from 0 runs drainLoop; others just leave an extra
     * count that the running loop notices.
     */
    public void drain() {
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    public void clearQueue() {
        GrowableMpscQueue<R> q = queue.get();
        if (q != null) {
            q.clear();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T value) {
        Object mapped;
        try {
            // A mapper failure cancels the upstream and ends the stream through onError, which
            // also removes the upstream's count from active.
            mapped = mapper.apply(value);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            upstream.dispose();
            onError(ex);
            return;
        }

        // decode the text passed along with the mapped value
        short key = (short) (KeyProvider.value() ^ 0x21e2);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.forChar(c);
            // Each code point is shifted by twice the key plus its index through the CharCodec
            // chosen for that character.
            codes[i] = codec.fromCode(key + key + i + codec.toCode(c));
            i++;
        }
        String text = new String(codes, 0, i);

        ObservableSource2<? extends R> source;
        try {
            // The source is what Reflect.invoke returns when called on the mapper result with the
            // text built above, not the mapper result itself; a failure here is handled like a
            // mapper failure.
            source = (ObservableSource2<? extends R>) Reflect.invoke(mapped, text);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            upstream.dispose();
            onError(ex);
            return;
        }

        // Counted before subscribing so that an inner emission or the upstream completing cannot
        // drive active to zero while this source is still pending.
        active.getAndIncrement();

        FlatMapInnerObserver inner = new FlatMapInnerObserver(this);

        if (!disposed) {
            // Subscribes only while not disposed and while disposables accepts the inner, so
            // cancellation stops new inner sources from starting.
            if (disposables.add(inner)) {
                source.subscribe(inner);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Removes the upstream's own count; in fail-fast mode the inner sources are cancelled, and
        // drain decides when the error reaches downstream.
        active.decrementAndGet();
        if (errors.addThrowable(t)) {
            if (!delayErrors) {
                disposables.dispose();
            }
            drain();
        } else {
            Plugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        // The stream completes only after active falls to zero, once every inner source has also
        // finished.
        active.decrementAndGet();
        drain();
    }

    /**
     * If two threads race here, the one losing the compareAndSet drops its queue and loops to
     * return the winner's, so all producers offer into the same queue; Observable.bufferSize()
     * sets its size.
     */
    public GrowableMpscQueue<R> getOrCreateQueue() {
        for (; ; ) {
            GrowableMpscQueue<R> q = queue.get();
            if (q != null) {
                return q;
            }
            q = new GrowableMpscQueue<R>(Observable.bufferSize());
            if (queue.compareAndSet(null, q)) {
                return q;
            }
        }
    }
}
