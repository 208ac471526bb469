/*
 * Wraps each upstream item in a TimedValue that holds the time since the previous item, or since
 * subscription for the first item. The time is read from the scheduler's clock in the given unit.
 * Requests, cancellation, completion and errors pass straight through, with this object acting as
 * the downstream's subscription.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimestampSubscriber<T> implements Subscriber<T>, Subscription {
    public Subscription upstream;
    public long lastTime;
    public final ErrorHandler2<? super TimedValue<T>> downstream;
    public final Scheduler3 scheduler;
    public final TimeUnit unit;

    public TimestampSubscriber(ErrorHandler2<? super TimedValue<T>> actual,
                               TimeUnit unit, Scheduler3 scheduler) {
        this.downstream = actual;
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            // Set before downstream subscribes, so the first interval counts from this moment.
            this.lastTime = this.scheduler.now(this.unit);
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void onNext(T value) {
        // With subscription at 90 and items at 100 and 130, the intervals are 10 and 30.
        long now = this.scheduler.now(this.unit);
        long last = this.lastTime;
        this.lastTime = now;
        this.downstream.onNext(new TimedValue<>(value, now - last, this.unit));
    }

    @Override
    public void onError(Throwable t) {
        this.downstream.onError(t);
    }
}
