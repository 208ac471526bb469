package app.core;

import java.util.concurrent.TimeUnit;

/**
 * A worker of a scheduler: runs its tasks one after another, now or after a delay, until it is disposed.
 */
public abstract class AbstractScheduler implements Subscription2 {

    public abstract Subscription2 enqueue(Runnable run);

    public abstract Subscription2 scheduleDelayed(Runnable run, long delay, TimeUnit unit);

    public Subscription2 schedule(Runnable run) {
        return enqueue(run);
    }

    public Subscription2 schedule(Runnable run, long delay, TimeUnit unit) {
        return scheduleDelayed(run, delay, unit);
    }

    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /** Runs the task after the initial delay, then once every period, until the returned handle is disposed. */
    public Subscription2 schedulePeriodically(final Runnable run, long initialDelay, final long period, final TimeUnit unit) {
        final Arbiter first = new Arbiter();
        final Arbiter handle = new Arbiter(first);
        final long periodNanos = unit.toNanos(period);
        final long start = now(TimeUnit.NANOSECONDS) + unit.toNanos(initialDelay);
        Runnable periodic = new Runnable() {
            long count;

            @Override
            public void run() {
                run.run();
                if (!handle.isDisposed()) {
                    count++;
                    long next = start + count * periodNanos;
                    long delay = next - now(TimeUnit.NANOSECONDS);
                    handle.replace(schedule(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        };
        Subscription2 d = schedule(periodic, initialDelay, unit);
        if (d == DisposalSupport.DISPOSED || d == ErrorHandler2.INSTANCE) {
            return d;
        }
        first.replace(d);
        return handle;
    }
}
