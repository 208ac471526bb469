/*
 * Folds a stream into one value and decides when to send it from two separate events: upstream
 * completion and downstream demand. The AtomicInteger holds one of four states. Bit 2 marks that a
 * request has arrived and bit 1 marks that a folded value is ready. onComplete and request each
 * set their own bit by compare-and-set, and only the call that finds the other bit already set
 * runs emit. So the value is sent exactly once, whichever comes first.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The subscriber of {@link MapOperator2}: folds the items together through the reducer and, at the end, hands
 * on the result once the downstream has asked for an item (or just completes if there was no item).
 */
public final class MapObserver3<T> extends AtomicInteger implements ErrorHandler2<T>, Subscription {

    static final int NO_REQUEST_NO_VALUE = 0;
    static final int NO_REQUEST_HAS_VALUE = 1;
    static final int HAS_REQUEST_NO_VALUE = 2;
    static final int HAS_REQUEST_HAS_VALUE = 3;

    public final ErrorHandler2<? super T> downstream;

    public final BiFunction<T, T, T> reducer;

    public T value;

    public Subscription upstream;

    public boolean done;

    public volatile boolean cancelled;

    public MapObserver3(ErrorHandler2<? super T> downstream, BiFunction<T, T, T> reducer) {
        this.downstream = downstream;
        this.reducer = reducer;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Everything is folded before anything can be sent, so the upstream is asked for an
            // unbounded amount at once, whatever the downstream demand is.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        T v = value;
        // The first item becomes the accumulator unchanged, and the reducer runs only from the
        // second item on. For a stream 1, 2, 3 and addition this gives 1, then 3, then 6.
        if (v == null) {
            value = t;
            return;
        }
        try {
            // A null result from the reducer counts as a failure. A failure cancels the upstream
            // before the error is sent, so no more items feed a broken fold.
            value = ObjectHelper.requireNonNull(reducer.apply(v, t), "The reducer returned a null value");
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // Once finished, a later error cannot reach the downstream again, so it goes to the
            // global Plugins handler.
            Plugins.onError(t);
            return;
        }
        done = true;
        value = null;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        // With no items at all there is nothing to wait for, so the downstream completes at once,
        // even without a request.
        if (value == null) {
            downstream.onComplete();
            return;
        }
        for (;;) {
            int state = get();
            if (state == HAS_REQUEST_NO_VALUE) {
                if (compareAndSet(HAS_REQUEST_NO_VALUE, HAS_REQUEST_HAS_VALUE)) {
                    emit();
                }
                return;
            }
            // From state 0 it moves to 1 and waits for a request. In states 1 and 3 it does
            // nothing. If the CAS loses a race with request, the loop reads the state again.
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
            // If request(1) comes after completion, the state goes from 1 to 3 and this call sends
            // the value. If it comes first, the state goes from 0 to 2 and onComplete sends it
            // later. Repeated requests find 2 or 3 and return.
            if (state == NO_REQUEST_HAS_VALUE) {
                if (compareAndSet(NO_REQUEST_HAS_VALUE, HAS_REQUEST_HAS_VALUE)) {
                    emit();
                }
                return;
            }
            if (state != NO_REQUEST_NO_VALUE || compareAndSet(NO_REQUEST_NO_VALUE, HAS_REQUEST_NO_VALUE)) {
                return;
            }
        }
    }

    void emit() {
        T v = value;
        // The value is cleared before it is sent, so its reference is not held past delivery.
        value = null;
        downstream.onNext(v);
        if (!cancelled) {
            downstream.onComplete();
        }
    }

    @Override
    public void cancel() {
        // Clearing the value drops any folded result that has not been sent. The cancelled flag
        // keeps emit from completing after the downstream has cancelled.
        cancelled = true;
        value = null;
        upstream.cancel();
    }
}
