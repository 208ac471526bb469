/*
 * Single-source operator that wraps the downstream in a RequestDrainSubscriber and runs that
 * subscriber's task on the given Scheduler.
 */
package app.core;

public final class ScheduledOperator<T>
extends SourceOperator<T, T> {
    public final Scheduler scheduler;

    public ScheduledOperator(SingleSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        // The downstream gets its subscription first, then the source is subscribed, and only then
        // is the task scheduled, so the task runs after the wiring is in place.
        RequestDrainSubscriber observeOnObserver = new RequestDrainSubscriber<>(observer);
        observer.onSubscribe(observeOnObserver);
        this.source.subscribe(observeOnObserver);
        this.scheduler.schedule(observeOnObserver.task);
    }
}
