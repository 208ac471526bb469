/*
 * Feeds every upstream item to the combiner along with the one container u, asking for all items
 * at once. It sends u, then completion, only after both upstream completion and a downstream
 * request. The inherited int tracks those two facts, and onComplete and request each move it by
 * compare-and-set. Whichever of them reaches state 3 does the sending, so u is sent at most once
 * even when they race.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The subscriber of {@link CallableCombine}: takes all upstream items into one container through the combiner
 * and, at the end, hands on the container once the downstream has asked for an item.
 */
public final class CombineObserver<T, U> extends AtomicInteger implements ErrorHandler2<T>, Subscription {

    /**
     * Bit 2 records a request and bit 1 a finished container; the state only rises, from 0 to 1 or
     * 2 and then to 3.
     */
    static final int NO_REQUEST_NO_VALUE = 0;
    static final int NO_REQUEST_HAS_VALUE = 1;
    static final int HAS_REQUEST_NO_VALUE = 2;
    static final int HAS_REQUEST_HAS_VALUE = 3;

    public final ErrorHandler2<? super U> downstream;

    public final BiConsumerThrows<? super U, ? super T> combiner;

    public final U u;

    public Subscription upstream;

    public boolean done;

    public volatile boolean cancelled;

    public CombineObserver(ErrorHandler2<? super U> downstream, U u, BiConsumerThrows<? super U, ? super T> combiner) {
        this.downstream = downstream;
        this.combiner = combiner;
        this.u = u;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Demand is unbounded because u needs every item, whatever the downstream asks for.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        try {
            combiner.accept(u, t);
        } catch (Throwable e) {
            // On a combiner failure the upstream is cancelled first so no more items arrive.
            // onError then sets done, which turns later signals into no-ops.
            ErrorReporter.throwIfFatal(e);
            upstream.cancel();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        for (;;) {
            int state = get();
            if (state == HAS_REQUEST_NO_VALUE) {
                if (compareAndSet(HAS_REQUEST_NO_VALUE, HAS_REQUEST_HAS_VALUE)) {
                    downstream.onNext(u);
                    if (!cancelled) {
                        downstream.onComplete();
                    }
                }
                return;
            }
            // States 1 and 3 need nothing. A failed CAS from 0 means request got in first, so the
            // loop rereads the state and takes the sending branch.
            if (state != NO_REQUEST_NO_VALUE || compareAndSet(NO_REQUEST_NO_VALUE, NO_REQUEST_HAS_VALUE)) {
                return;
            }
        }
    }

    @Override
    public void request(long n) {
        if (!SubscriptionHelper.validate(n)) {
            return;
        }
        for (;;) {
            int state = get();
            if (state == NO_REQUEST_HAS_VALUE) {
                if (compareAndSet(NO_REQUEST_HAS_VALUE, HAS_REQUEST_HAS_VALUE)) {
                    downstream.onNext(u);
                    if (!cancelled) {
                        downstream.onComplete();
                    }
                }
                return;
            }
            if (state != NO_REQUEST_NO_VALUE || compareAndSet(NO_REQUEST_NO_VALUE, HAS_REQUEST_NO_VALUE)) {
                return;
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        upstream.cancel();
    }
}
