/*
 * Queues runnables on a virtual clock. Both scheduling methods reach scheduleAt, which stamps a
 * ScheduledTask with the due time and a sequence number and adds it to the scheduler's shared
 * timedTasks. Each returned handle takes its task back out when disposed. After the worker is
 * disposed, later calls queue nothing.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/**
 * A worker of a {@link VirtualScheduler}: its tasks wait in the scheduler's queue until virtual time reaches
 * them; disposing the worker (or a task's handle) keeps them from running.
 */
public final class TestWorker extends AbstractScheduler {

    /**
     * Static, so the numbering spans all workers; it is read and incremented only under the
     * TestWorker class lock, so each task gets a distinct value in creation order.
     */
    static long counter;

    public final VirtualScheduler scheduler;

    public volatile boolean disposed;

    public TestWorker(VirtualScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Subscription2 enqueue(Runnable run) {
        return scheduleAt(run, 0L);
    }

    @Override
    public Subscription2 scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        return scheduleAt(run, unit.toNanos(delay));
    }

    Subscription2 scheduleAt(Runnable run, long delayNanos) {
        if (disposed) {
            return ErrorHandler2.INSTANCE;
        }
        final ScheduledTask task;
        synchronized (TestWorker.class) {
            // The due time is virtual: for example, currentNanos 1000 plus a 2 ms delay gives
            // 2001000.
            task = new ScheduledTask(this, scheduler.currentNanos + delayNanos, run, counter++);
        }
        scheduler.timedTasks.add(task);
        return new Subscription2() {
            volatile boolean removed;

            @Override
            public void dispose() {
                removed = true;
                scheduler.timedTasks.remove(task);
            }

            @Override
            public boolean isDisposed() {
                return removed;
            }
        };
    }

    @Override
    public long now(TimeUnit unit) {
        return scheduler.now(unit);
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
