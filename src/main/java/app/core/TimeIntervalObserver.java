/*
 * Wraps each upstream item in a TimedValue holding the time since the previous item, or since
 * subscription for the first one, read from the clock in the given unit. It also acts as the
 * downstream's subscription, passing dispose and isDisposed to upstream. Completion and errors
 * pass through unchanged.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalObserver<T> implements Observer2<T>, Subscription2 {
    public final Observer2<? super TimedValue<T>> downstream;
    public final TimeUnit unit;
    public final Scheduler3 clock;
    public Subscription2 upstream;
    /**
     * Clock reading of the last event, first set in onSubscribe, so onNext depends on subscription
     * having happened first.
     */
    public long lastTime;

    public TimeIntervalObserver(Observer2<? super TimedValue<T>> actual, TimeUnit unit, Scheduler3 clock) {
        this.downstream = actual;
        this.clock = clock;
        this.unit = unit;
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // Only a subscription that DisposalSupport.validate accepts is stored and forwarded; the
        // clock is read before the downstream is told, so the first gap starts here.
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            this.lastTime = this.clock.now(this.unit);
            downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        // Relies on onSubscribe having stored upstream first.
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public void onNext(T t) {
        long now = this.clock.now(this.unit);
        long last = this.lastTime;
        // Example: if last is 100 and now is 250, the item carries a gap of 150 in the unit, and
        // the next item measures from 250.
        this.lastTime = now;
        downstream.onNext(new TimedValue<>(t, now - last, this.unit));
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }
}
