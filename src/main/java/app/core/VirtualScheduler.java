/*
 * A scheduler whose clock moves only when the caller advances it, with due tasks run on the
 * caller's thread. Workers from createWorker are TestWorker instances bound to this scheduler, and
 * now reports the virtual clock in any unit.
 */
package app.core;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class VirtualScheduler extends Scheduler3 {
    public long timeOffset;
    public final Queue<ScheduledTask> timedTasks = new PriorityBlockingQueue<>(11);
    public volatile long currentNanos;

    public VirtualScheduler() {
    }

    public VirtualScheduler(long j, TimeUnit timeUnit) {
        this.currentNanos = timeUnit.toNanos(j);
    }

    /**
     * Runs queued tasks due at or before j in queue priority order, setting the clock to each
     * task's time first so now() inside the action sees that time; a task time of 0 keeps the
     * current clock. Tasks whose owner is disposed are removed without running. For example,
     * starting at 0 with tasks at 5 and 10 ns, advanceTimeBy(7 ns) runs the first at clock 5,
     * leaves the second, and ends at 7.
     */
    private void triggerActionsUntil(long j) {
        while (true) {
            ScheduledTask peek = this.timedTasks.peek();
            if (peek == null || peek.time > j) {
                break;
            }
            long j2 = peek.time;
            if (j2 == 0) {
                j2 = this.currentNanos;
            }
            this.currentNanos = j2;
            this.timedTasks.remove(peek);
            if (!peek.owner.disposed) {
                peek.action.run();
            }
        }
        this.currentNanos = j;
    }

    public void advanceTimeBy(long j, TimeUnit timeUnit) {
        advanceTimeTo(this.currentNanos + timeUnit.toNanos(j), TimeUnit.NANOSECONDS);
    }

    public void advanceTimeTo(long j, TimeUnit timeUnit) {
        triggerActionsUntil(timeUnit.toNanos(j));
    }

    @Override
    public AbstractScheduler createWorker() {
        return new TestWorker(this);
    }

    @Override
    public long now(TimeUnit timeUnit) {
        return timeUnit.convert(this.currentNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * Runs the tasks already due without moving the clock.
     */
    public void triggerActions() {
        triggerActionsUntil(this.currentNanos);
    }
}
