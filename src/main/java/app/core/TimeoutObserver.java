/*
 * The class itself, stored as an AtomicReference, holds the upstream subscription. Swapping that
 * reference to DISPOSED decides which of onNext, onComplete, onError or the timeout delivers the
 * outcome. Every regular signal first cancels the timer held in timeoutObserver. Only the caller
 * that performs the swap, or whose dispose call returns true, reaches downstream; a losing error
 * goes to Plugins.onUndeliverable.
 */
package app.core;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link Observer3} that forwards the first terminal signal downstream and,
 * when the timeout fires first, either reports a {@link TimeoutException}
 * or switches to the fallback source.
 */
public final class TimeoutObserver<T, U>
        extends AtomicReference<Subscription2>
        implements Observer3<T>, Subscription2 {

    private static final long serialVersionUID = -5955289211445418871L;

    public final Observer3<? super T> downstream;

    /**
     * Timer-side subscriber created with a reference back to this observer. It is cancelled
     * whenever a regular signal arrives or on dispose.
     */
    public final TimeoutSubscriber<T, U> timeoutObserver;

    public final Observable2<? extends T> fallback;

    public final FallbackObserver<T> fallbackObserver;

    public TimeoutObserver(Observer3<? super T> downstream, Observable2<? extends T> fallback) {
        this.downstream =  downstream;
        this.timeoutObserver = new TimeoutSubscriber<T, U>(this);
        this.fallback = fallback;
        // When there is no fallback there is no fallback observer, so onTimeout reports a
        // TimeoutException instead.
        this.fallbackObserver = fallback != null ? new FallbackObserver<T>(downstream) : null;
    }

    @Override
    public void onComplete() {
        // The timer is cancelled before the swap, so a timeout that has not yet fired is stopped.
        SubscriptionHelper.cancel(timeoutObserver);

        // getAndSet makes completion and the timeout exclusive: a second terminal signal finds
        // DISPOSED and is dropped.
        if (getAndSet(DisposalSupport.DISPOSED) != DisposalSupport.DISPOSED) {
            downstream.onComplete();
        }
    }

    @Override
    public void onSubscribe(Subscription2 d) {
            DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onNext(T t) {
        SubscriptionHelper.cancel(timeoutObserver);

        // Only the first item is delivered; after it the reference is DISPOSED, so later items and
        // terminal signals are ignored.
        if (getAndSet(DisposalSupport.DISPOSED) != DisposalSupport.DISPOSED) {
            downstream.onNext(t);
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        // Disposes the upstream, stops the timer and, if a fallback was prepared, disposes its
        // observer too, which also ends a switch to the fallback that is already running.
        DisposalSupport.dispose(this);
        SubscriptionHelper.cancel(timeoutObserver);

        FallbackObserver<T> f = fallbackObserver;

        if (f != null) {
            DisposalSupport.dispose(f);
        }
    }

    public void onTimeout() {

        // Proceeds only when this dispose call returns true; otherwise an item or terminal signal
        // got here first and the timeout is ignored.
        if (DisposalSupport.dispose(this)) {
            Observable2<? extends T> f = fallback;
            if (f == null) {
                downstream.onError(new TimeoutException());
            } else {
                // Downstream then receives the fallback's signals through fallbackObserver.
                f.subscribe(fallbackObserver);
            }
        }
    }

    public void onTimeoutError(Throwable ex) {

        if (DisposalSupport.dispose(this)) {
            downstream.onError(ex);
        } else {
            // A timer error that arrives after the outcome is already decided is handed to Plugins
            // instead of downstream.
            Plugins.onUndeliverable(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
            SubscriptionHelper.cancel(timeoutObserver);

            if (getAndSet(DisposalSupport.DISPOSED) != DisposalSupport.DISPOSED) {
                downstream.onError(e);
            } else {
                // An error that loses the race to an earlier signal or to the timeout goes to
                // Plugins rather than downstream.
                Plugins.onUndeliverable(e);
            }
    }
}
