package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A worker of a scheduler: runs tasks in order, now or after a delay, until it is disposed. */
public abstract class AbstractScheduler implements Subscription2 {
    public abstract Subscription2 enqueue(Runnable run);

    public abstract Subscription2 scheduleDelayed(Runnable run, long delay, TimeUnit unit);

    public Subscription2 schedule(Runnable run) {
        return enqueue(run);
    }

    public Subscription2 schedule(Runnable run, long delay, TimeUnit unit) {
        return delay <= 0L ? enqueue(run) : scheduleDelayed(run, delay, unit);
    }

    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /** Runs the task after initialDelay, then every period, until the returned handle or the worker is disposed. */
    public Subscription2 schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        PeriodicTask task = new PeriodicTask(run, period, unit);
        DisposalSupport.replace(task, schedule(task, initialDelay, unit));
        return task;
    }

    final class PeriodicTask extends AtomicReference<Subscription2> implements Runnable, Subscription2 {
        private static final long serialVersionUID = 1L;
        final Runnable run;
        final long period;
        final TimeUnit unit;

        PeriodicTask(Runnable run, long period, TimeUnit unit) {
            this.run = run;
            this.period = period;
            this.unit = unit;
        }

        @Override
        public void run() {
            if (isDisposed() || AbstractScheduler.this.isDisposed()) {
                return;
            }
            run.run();
            if (!isDisposed() && !AbstractScheduler.this.isDisposed()) {
                DisposalSupport.replace(this, scheduleDelayed(this, period, unit));
            }
        }

        @Override
        public void dispose() {
            DisposalSupport.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposalSupport.isDisposed(get());
        }
    }
}
