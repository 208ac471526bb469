package app.core;

/**
 * A task of a {@link VirtualScheduler}: runs at its virtual time; tasks due at the same time run in the order
 * they were scheduled.
 */
public final class ScheduledTask implements Comparable<ScheduledTask> {

    public final long time;

    public final Runnable action;

    public final TestWorker owner;

    public final long count;

    public ScheduledTask(TestWorker owner, long time, Runnable action, long count) {
        this.owner = owner;
        this.time = time;
        this.action = action;
        this.count = count;
    }

    @Override
    public int compareTo(ScheduledTask o) {
        if (time == o.time) {
            return Long.compare(count, o.count);
        }
        return Long.compare(time, o.time);
    }
}
