/*
 * Keeps only the newest upstream value in an AtomicReference and emits it downstream as far as
 * outstanding requests allow, so a value not yet emitted is overwritten by the next one. The wip
 * counter lets one thread at a time run drain; calls made meanwhile are counted and replayed by
 * that thread. Termination is recorded in error and done and is delivered only after the held
 * value has been taken.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DrainingValueSubscriber<T> extends DeferredScalarSubscription<T> {

    private static final long serialVersionUID = 4023437720691792495L;

    /** Holds the latest value waiting to be emitted. */
    public final AtomicReference<T> value;

    /** Work-in-progress indicator. */
    public final AtomicInteger wip;

    /** Set before the {@code done} is set if an error happened. */
    public Throwable error;

    /** Set to true if the upstream terminates. */
    public volatile boolean done;

    /**
     * Constructs a DrainingValueSubscriber by wrapping the supplied downstream subscriber.
     * @param downstream the downstream subscriber receiving all events
     */
    public DrainingValueSubscriber(ErrorHandler2<? super T> downstream) {
        super(downstream);
        this.value = new AtomicReference<>();
        this.wip = new AtomicInteger();
    }

    @Override
    public void onNext(T value) {
        // Signals after termination or cancellation are dropped.
        if (done || isCancelled()) {
            return;
        }

        if (value == null) {
            onError(new NullPointerException(StringDecoder.decode("", (short) (SeedKeys.nextValue() ^ 0x1ae0))));
            return;
        }

        // Overwrites any value still waiting, so a slow downstream sees only the latest.
        this.value.set(value);
        drain();
    }

    @Override
    public boolean tryOnError(Throwable t) {
        if (done || isCancelled()) {
            return false;
        }

        if (t == null) {
            onError(new NullPointerException(StringDecoder.decodeText("", (short) (KeySourceD.nextShort() ^ 0xffffa439))));
        }

        // error is written before the volatile done, so a drain that reads done as true also sees
        // the error.
        error = t;
        done = true;

        drain();
        return true;
    }

    @Override
    public void onComplete() {
        done = true;
        drain();
    }

    @Override
    public void clear() {
        if (wip.getAndIncrement() == 0) {
            value.lazySet(null);
        }
    }

    @Override
    public void onRequested() {
        drain();
    }

    public void drain() {
        // Only the call that moves wip from 0 runs the loop; any other call just leaves one unit
        // of missed work for it.
        if (wip.getAndIncrement() != 0) {
            return;
        }

        ErrorHandler2<? super T> a = downstream;
        AtomicReference<T> q = value;
        int missed = 1;
        for (;;) {

            // r is the outstanding request count read through get(); e counts values emitted in
            // this pass.
            long r = get();
            long e = 0L;

            while (e != r) {
                if (isCancelled()) {
                    q.lazySet(null);
                    return;
                }

                // done is read before taking the value, so a value set just before completion is
                // still emitted ahead of the terminal signal.
                boolean d = done;

                T v = q.getAndSet(null);

                boolean empty = v == null;

                // Terminates only when the upstream is done and nothing is held; a held value is
                // emitted first.
                if (d && empty) {
                    Throwable ex = error;
                    if (ex != null) {
                        emitError(ex);
                    } else {
                        emitComplete();
                    }
                    return;
                }

                if (empty) {
                    break;
                }

                a.onNext(v);

                e++;
            }

            // With requests used up, termination is still checked so completion is not held back
            // by zero demand; with r = 0, done set and nothing held, downstream completes.
            if (e == r) {
                if (isCancelled()) {
                    q.lazySet(null);
                    return;
                }

                boolean d = done;

                boolean empty = q.get() == null;

                if (d && empty) {
                    Throwable ex = error;
                    if (ex != null) {
                        emitError(ex);
                    } else {
                        emitComplete();
                    }
                    return;
                }
            }

            if (e != 0L) {
                // Subtracts the emitted count from the outstanding requests.
                BackpressureHelper.produced(this, e);
            }

            // If two drain calls arrived during the pass, wip is 3; subtracting 1 leaves 2 and the
            // loop runs again, then subtracting 2 leaves 0 and it exits.
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
