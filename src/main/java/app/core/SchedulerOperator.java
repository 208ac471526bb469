/*
 * Moves delivery of the source's signals onto a worker of the given scheduler; with an
 * ImmediateScheduler the observer subscribes to the source directly. ScheduledObserver receives
 * the worker along with delayError and prefetch.
 */
package app.core;

public final class SchedulerOperator<T> extends BaseWrapper<T, T> {
    public final Scheduler3 scheduler;
    public final boolean delayError;
    public final int prefetch;
    public SchedulerOperator(Source2<T> source, Scheduler3 scheduler, boolean delayError, int prefetch) {
        super(source);
        this.scheduler=scheduler;
        this.delayError=delayError;
        this.prefetch=prefetch;
    }

    @Override
    public void subscribeActual(Observer3<? super T> w) {
        Scheduler3 scheduler = this.scheduler;
        if (scheduler instanceof ImmediateScheduler) {
            super.source.subscribe(w);
        } else {
            // Each subscription creates its own worker.
            AbstractScheduler w2 = scheduler.createWorker();
            super.source.subscribe(new ScheduledObserver<>(w, w2, this.delayError, this.prefetch));
        }
    }
}
