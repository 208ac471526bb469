/*
 * Subscribes to its upstream with each downstream observer wrapped in an ObserverDisposable, which
 * also receives the scheduler given at construction.
 */
package app.core;

public final class ScheduledSource<T> extends ObservableOperator<T, T> {
    public final Scheduler3 scheduler;

    public ScheduledSource(Observable2<T> observableSource, Scheduler3 scheduler) {
        super(observableSource);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        super.source.subscribe(new ObserverDisposable<>(observer, this.scheduler));
    }
}
