/*
 * On each subscription, wraps the observer and function in a SubscriptionTask, gives it to the
 * observer through onSubscribe, then schedules it, so the observer holds the task before it can
 * run.
 */
package app.core;

public final class SourceSubscription<R> extends Observable<R> {
    public final Source2<? extends R> function;
    public final Scheduler source;

    public SourceSubscription(Scheduler s, Source2<? extends R> tk) {
        this.source = s;
        this.function = tk;
    }

    @Override
    public void subscribeActual(Observer2<? super R> actual) {
        SubscriptionTask<R> ih = new SubscriptionTask<R>(actual, function);
        actual.onSubscribe(ih);
        source.schedule(ih);
    }
}
