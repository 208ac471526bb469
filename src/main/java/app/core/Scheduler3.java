/*
 * Runs tasks on workers that subclasses create. The direct and periodic calls each take a fresh
 * worker for a single task. They wrap the task with Plugins.onSchedule and return a handle whose
 * disposal disposes that worker.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/**
 * Hands out workers that run tasks; tasks scheduled directly get a worker of their own.
 */
public abstract class Scheduler3 {

    public abstract AbstractScheduler createWorker();

    /**
     * Converts wall-clock milliseconds, truncating toward zero. With SECONDS, 1999 ms becomes 1.
     */
    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public Subscription2 scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Subscription2 scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Each task gets its own worker. The finally disposes that worker once the task ends, even
        // when the task throws.
        final AbstractScheduler w = createWorker();
        final Runnable decorated = Plugins.onSchedule(run);
        w.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    decorated.run();
                } finally {
                    w.dispose();
                }
            }
        }, delay, unit);
        return new Subscription2() {
            @Override
            public void dispose() {
                // Disposing the handle disposes the worker, whether or not the task has run yet.
                w.dispose();
            }

            @Override
            public boolean isDisposed() {
                return w.isDisposed();
            }
        };
    }

    public Subscription2 schedule(Runnable run) {
        return scheduleDirect(run);
    }

    public Subscription2 schedule(Runnable run, long delay, TimeUnit unit) {
        return scheduleDirect(run, delay, unit);
    }

    /** Runs the task after the initial delay, then once every period, on a worker of its own. */
    public Subscription2 schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        // The worker lives as long as the repetitions, so it is disposed only through the returned
        // handle. isDisposed reports the worker's state, not the task handle's.
        final AbstractScheduler w = createWorker();
        final Subscription2 d = w.schedulePeriodically(Plugins.onSchedule(run), initialDelay, period, unit);
        return new Subscription2() {
            @Override
            public void dispose() {
                d.dispose();
                w.dispose();
            }

            @Override
            public boolean isDisposed() {
                return w.isDisposed();
            }
        };
    }
}
