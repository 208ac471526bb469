/*
 * Subscribes to the wrapped source through a scheduler: the observer gets a SubscribeOnObserver at
 * once, then a SubscribeTask is scheduled and its disposable stored in that observer.
 */
package app.core;

public final class SubscribeOnObservable<T> extends BaseWrapper<T, T> {

    public final Scheduler3 scheduler;

    public SubscribeOnObservable(Source2<T> source, Scheduler3 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // Sent before scheduling so the observer can dispose before the task runs.
        observer.onSubscribe(parent);
        parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(this, parent)));
    }
}
