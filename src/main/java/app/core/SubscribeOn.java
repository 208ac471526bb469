/*
 * Observable wrapper that hands downstream a ConcurrentObserver, subscribes that observer to the
 * source, then gives its otherObserver to the scheduler.
 */
package app.core;

public final class SubscribeOn<T> extends BaseWrapper<T, T> {
    public final Scheduler scheduler;

    public SubscribeOn(Observable<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer2<? super T> downstream) {
        ConcurrentObserver<T> cor = new ConcurrentObserver<>(downstream);
        // Downstream receives cor before the source or the scheduler is subscribed.
        downstream.onSubscribe(cor);
        super.source.subscribe(cor);
        scheduler.subscribe(cor.otherObserver);
    }
}
