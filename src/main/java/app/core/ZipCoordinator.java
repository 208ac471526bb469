/*
 * Combines one value from each of n inner sources into a single result through zipper and emits
 * these results downstream in rounds. subscribeSources creates one ZipInnerSubscriber per slot,
 * hands this coordinator downstream and then subscribes each source. drain is serialized by the
 * inherited AtomicInteger counter. It fills the values array from the inner queues, and once every
 * slot is filled it applies zipper to a copy and clears the array. delayErrors decides whether an
 * inner error ends the stream as soon as it is seen or only once that inner's queue is empty.
 * dispose cancels every inner subscriber and clears their queues.
 */
package app.core;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZipCoordinator<T, R> extends AtomicInteger implements Subscription2 {

    private static final long serialVersionUID = 2983708048395377667L;
    public final Observer2<? super R> downstream;
    /**
     * One entry per source, filled in subscribeSources; drain, clearSubscribers and cancelAll
     * expect every slot to be set.
     */
    public final ZipInnerSubscriber<T, R>[] subscribers;
    /**
     * The row for the current round. A null slot means no value has arrived yet, so null cannot be
     * passed through as a value.
     */
    public final T[] values;
    public final Function<? super Object[], ? extends R> zipper;
    public final boolean delayErrors;
    public volatile boolean cancelled;

    @SuppressWarnings("unchecked")
    public ZipCoordinator(Observer2<? super R> downstream, Function<? super Object[], ? extends R> zipper, int n, boolean delayErrors) {
        this.downstream = downstream;
        this.zipper = zipper;
        subscribers = new ZipInnerSubscriber[n];
        values = (T[]) new Object[n];
        this.delayErrors = delayErrors;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean checkTerminated(boolean d, boolean empty, Observer2<? super R> s,
                                   boolean delayErrors, ZipInnerSubscriber<?, ?> source) {
        // Cancellation wins over everything and also clears the inner queues.
        if (cancelled) {
            cancelAndClear();
            return true;
        }

        if (d) {
            // With delayErrors, a finished inner ends the stream only once its queue is empty,
            // reporting its error if it has one and completing otherwise.
            if (delayErrors) {
                if (empty) {
                    Throwable e = source.error;
                    cancelAndClear();

                    if (e != null) {
                        s.onError(e);
                    } else {
                        s.onComplete();
                    }
                    return true;
                }
            } else {
                // Without delayErrors, an error ends the stream even while items are still queued.
                // Example: an inner is done with an error and holds 3 items; onError is sent now
                // and the items are dropped.
                Throwable e = source.error;
                if (e != null) {
                    cancelAndClear();
                    s.onError(e);
                    return true;
                } else if (empty) {
                    cancelAndClear();
                    s.onComplete();
                    return true;
                }
            }
        }

        return false;
    }

    public void subscribeSources(Source2<? extends T>[] sources, int n) {
        ZipInnerSubscriber<T, R>[] s = subscribers;
        int l = s.length;

        for (int i = 0; i < l; i++) {
            s[i] = new ZipInnerSubscriber<T, R>(this, n);
        }

        // lazySet(0) resets the work counter before downstream can call dispose or drain through
        // this subscription.
        lazySet(0);
        // Downstream receives the subscription before any source is subscribed, so it can dispose
        // early; the cancelled check then stops the remaining subscriptions.
        downstream.onSubscribe(this);

        for (int i = 0; i < l; i++) {
            if (cancelled) {
                return;
            }

            sources[i].subscribe(s[i]);
        }
    }

    public void drain() {
        if (getAndIncrement() != 0) {
            return;
        }

        final ZipInnerSubscriber<T, R>[] subscribers = this.subscribers;
        final Observer2<? super R> downstream = this.downstream;
        final T[] values = this.values;
        final boolean delayErrors = this.delayErrors;

        int missed = 1;

        for (; ; ) {

            int nonEmpty = 0;

            for (int i = 0; i < subscribers.length; i++) {
                ZipInnerSubscriber<T, R> inner = subscribers[i];

                // A filled slot waits for the other slots. Without delayErrors it is still checked
                // for an error from its finished inner.
                if (values[i] != null) {
                    if (inner.done && !delayErrors) {
                        Throwable ex = inner.error;
                        if (ex != null) {
                            cancelAndClear();
                            downstream.onError(ex);
                            return;
                        }
                    }
                    continue;
                }

                boolean d = inner.done;
                T v = inner.queue.poll();
                boolean empty = v == null;

                if (checkTerminated(d, empty, downstream, delayErrors, inner)) {
                    return;
                }
                // nonEmpty counts the slots still waiting for a value.
                if (empty) {
                    nonEmpty++;
                } else {
                    values[i] = v;
                }
            }

            // Any missing slot ends the round; the missed accounting exits only when no further
            // drain calls have arrived.
            if (nonEmpty != 0) {
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }

            R w;

            try {
                // zipper gets a clone, so it may keep the array while values is reused. Its result
                // goes through Reflect.requireNonNull, and any failure cancels all inners and ends
                // downstream with the error.
                Object v = zipper.apply(values.clone());
                String message = StringDecoder.unscramble("", (short) (SeedKeys.value() ^ 0x2bd1), (short) (SeedKeys.value() ^ 0x5316));
                w = (R) Reflect.requireNonNull(v, message);
            } catch (Throwable ex) {
                ErrorReporter.throwIfFatal(ex);
                cancelAndClear();

                downstream.onError(ex);
                return;
            }

            downstream.onNext(w);

            // The row is cleared for the next round. The loop continues without lowering the
            // counter and tries to fill another row right away.
            Arrays.fill(values, null);
        }

    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    public void clearSubscribers() {
        for (ZipInnerSubscriber<T, R> inner : subscribers
        ) {
            inner.queue.clear();
        }
    }

    @Override
    public void dispose() {
        // Only the first call acts. If no drain is running this thread clears the queues;
        // otherwise the running drain sees cancelled in checkTerminated and clears them itself.
        if (!cancelled) {
            cancelled = true;
            cancelAll();

            if (getAndIncrement() == 0) {
                clearSubscribers();
            }
        }
    }

    public void cancelAll() {
        for (ZipInnerSubscriber<T, R> inner : subscribers
        ) {
            inner.cancel();
        }
    }

    /**
     * The queues are cleared before each inner is cancelled; checkTerminated and drain use this on
     * every terminal path.
     */
    public void cancelAndClear() {
        clearSubscribers();
        cancelAll();
    }

}
