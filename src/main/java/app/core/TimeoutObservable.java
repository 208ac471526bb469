/*
 * Wraps a source so that each subscriber is fed through a timeout observer running on a fresh
 * scheduler worker. With no fallback the plain TimeoutObserver is used; otherwise a
 * TimeoutFallbackObserver that also receives the fallback source.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class TimeoutObservable<T> extends BaseWrapper<T, T> {

    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler3 scheduler;
    public final Source2<? extends T> fallback;

    public TimeoutObservable(Observable<T> source, long timeout, TimeUnit unit, Scheduler3 scheduler, Source2<? extends T> fallback) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        if (fallback == null) {
            TimeoutObserver parent =
                    new TimeoutObserver<T>(observer, timeout, unit, scheduler.createWorker());
            // The downstream gets its subscription and the first timer starts before the source is
            // subscribed, so a source that emits synchronously already finds the timer running.
            observer.onSubscribe(parent);
            parent.startTimeout(0L);

            super.source.subscribe(parent);
        } else {
            TimeoutFallbackObserver<T> parent =
                    new TimeoutFallbackObserver<T>(observer, timeout, unit, scheduler.createWorker(), fallback);
            observer.onSubscribe(parent);
            parent.startTimeout(0L);

            super.source.subscribe(parent);
        }
    }

}
