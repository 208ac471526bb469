package app.core;

import java.util.concurrent.TimeUnit;

/** Runs tasks on workers it creates; a direct task gets a worker of its own that is disposed once it has run. */
public abstract class Scheduler3 {
    public abstract AbstractScheduler createWorker();

    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public Subscription2 scheduleDirect(Runnable run) {
        return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Subscription2 schedule(Runnable run) {
        return scheduleDirect(run);
    }

    public Subscription2 schedule(Runnable run, long delay, TimeUnit unit) {
        return scheduleDelayed(run, delay, unit);
    }

    public Subscription2 scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        final AbstractScheduler worker = createWorker();
        worker.schedule(() -> {
            try {
                run.run();
            } finally {
                worker.dispose();
            }
        }, delay, unit);
        return worker;
    }

    public Subscription2 schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final AbstractScheduler worker = createWorker();
        worker.schedulePeriodically(run, initialDelay, period, unit);
        return worker;
    }
}
