/*
 * Relays completion and errors to a downstream Disposable after a scheduler delay, and acts itself
 * as the subscription the downstream sees. The scheduled task is stored in the AtomicReference
 * base through DisposalSupport.replace, so dispose acts on whatever the reference holds at that
 * moment: the upstream or the pending task. An error is parked in the error field and read once by
 * run, which chooses between onError and onComplete.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedErrorSignal extends AtomicReference<Subscription2> implements Disposable, Runnable, Subscription2 {
    private static final long serialVersionUID = 465972761105851022L;
    public Throwable error;
    public final Disposable downstream;
    public final boolean delayError;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler3 scheduler;

    public DelayedErrorSignal(Disposable disposable, long j, TimeUnit timeUnit, Scheduler3 scheduler3, boolean z) {
        this.downstream = disposable;
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = scheduler3;
        this.delayError = z;
    }

    @Override
    public void onComplete() {
        DisposalSupport.replace(this, this.scheduler.schedule(this, this.delay, this.unit));
    }

    @Override
    public void onData(Subscription2 subscription2) {
        // When setOnce accepts the subscription, the downstream is given this object rather than
        // the raw upstream.
        if (DisposalSupport.setOnce(this, subscription2)) {
            this.downstream.onData(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public void run() {
        Throwable th = this.error;
        // The field is cleared before signalling, so a second run would send onComplete rather
        // than repeat the error.
        this.error = null;
        if (th != null) {
            this.downstream.onError(th);
        } else {
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        this.error = th;
        // Errors wait the full delay only when delayError is true; otherwise they are scheduled
        // with 0. For example, with a delay of 5 seconds, onError runs at once instead of after 5
        // seconds.
        DisposalSupport.replace(this, this.scheduler.schedule(this, this.delayError ? this.delay : 0, this.unit));
    }
}
