/*
 * Subscribes the source with a SourceSubscriber that holds the observer and the stored scheduler,
 * so that subscriber decides how the scheduler is used.
 */
package app.core;

public final class SubscribeOnOperator<T> extends SourceOperator<T, T> {
    public final Scheduler scheduler;

    public SubscribeOnOperator(SingleSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        source.subscribe(new SourceSubscriber<>(observer, scheduler));
    }
}
