/*
 * On subscription, hands the scheduler an ErrorPredicateSubscriber that pairs this flow, and its
 * throwable predicate, with the downstream subscriber.
 */
package app.core;

public final class ErrorHandlingSubscriber extends AbstractFlow {
    public final Scheduler scheduler;
    public final Predicate3<? super Throwable> observer;

    public ErrorHandlingSubscriber(final Scheduler scheduler, final Predicate3<? super Throwable> observer) {
        this.scheduler = scheduler;
        this.observer = observer;
    }

    @Override // app.core.AbstractFlow
    public void subscribeActual(final Disposable queueSubscriber) {
        // Nothing happens at construction; each subscription creates its own
        // ErrorPredicateSubscriber.
        this.scheduler.subscribe(new ErrorPredicateSubscriber(this, queueSubscriber));
    }
}
