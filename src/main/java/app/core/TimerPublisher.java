package app.core;

import java.util.concurrent.TimeUnit;

/**
 * Emits a timed event for each subscriber through a TimerDisposable. The disposable is scheduled
 * on the given scheduler after the configured delay.
 */
public final class TimerPublisher extends FlowSource<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;

    public TimerPublisher(long delay, TimeUnit unit, TaskScheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeObserver(FlowObserver<? super Long> child)
    {
        TimerDisposable ts = new TimerDisposable(child);
        // The observer gets its disposable before scheduling, so the scheduled task cannot reach
        // an observer that has not been subscribed.
        child.onSubscribe(ts);
        // The handle returned by the scheduler is stored in the disposable, so disposing it can
        // cancel the pending run.
        ts.setResource(this.scheduler.scheduleDirect(ts, this.delay, this.unit));
    }

}
