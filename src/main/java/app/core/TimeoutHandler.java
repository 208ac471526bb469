/*
 * Invalidates an entry when the entry reports that it has expired relative to this handler's fixed
 * deadline.
 */
package app.core;

public class TimeoutHandler implements Expirable {
    public final Scheduler2 owner;
    public final long deadline;

    public TimeoutHandler(Scheduler2 owner, long deadline) {
        this.owner = owner;
        this.deadline = deadline;
    }

    @Override
    public void check(ExpiringEntry currentTime) {
        if (currentTime.isExpired(deadline)) {
            currentTime.invalidate();
        }
    }
}
