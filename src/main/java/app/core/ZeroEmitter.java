/*
 * Runnable that, when run, emits 0 and completes if a request has arrived, or signals an error if
 * none has. The inherited AtomicReference holds the scheduled resource: setResource stores it,
 * cancel disposes it, and run does nothing once the value is DISPOSED.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ZeroEmitter extends AtomicReference<Subscription2>
        implements Subscription, Runnable {


    private static final long serialVersionUID = -2809475196591179431L;
    public final    ErrorHandler2<? super Long> downstream;
    /**
     * volatile so that a request made on one thread is seen when run executes on the scheduler's
     * thread.
     */
    public volatile boolean                  requested;

    public ZeroEmitter(ErrorHandler2<? super Long> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void run() {
        if (get() != DisposalSupport.DISPOSED) {
            if (requested) {
                downstream.onNext(0L);
                // The state is set before onComplete, so a cancel during completion finds it
                // already finished.
                lazySet(Disposables.DISPOSED);
                downstream.onComplete();
            } else {
                lazySet(Disposables.DISPOSED);
                downstream.onError(new CustomRuntimeException(StringDecoder.unscramble("", (short) (KeySourceD.nextSeed() ^ 0xffffedd7), (short) (KeySourceD.nextSeed() ^ 0xffffc9d0))));
            }
        }
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            // Only the fact that a valid request arrived is kept, not the requested amount.
            requested = true;
        }
    }

    @Override
    public void cancel() {
        DisposalSupport.dispose(this);
    }

    public void setResource(Subscription2 d) {
        DisposalSupport.replace(this, d);
    }
}
