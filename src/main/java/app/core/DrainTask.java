/*
 * Runs one step for its DrainQueue. While the queue is inactive the task re-queues itself;
 * otherwise it marks the queue done and drains it. In either case it then finishes the queue if
 * work remains.
 */
package app.core;

public final class DrainTask implements Runnable {
    public final long index;
    public final DrainQueue<?> owner;

    public DrainTask(long index2, DrainQueue<?> parent) {
        this.index = index2;
        this.owner = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        DrainQueue<?> p = this.owner;
        if (!DrainQueue.isActive(p)) {
            DrainQueue.getQueue(p).offer(this);
        } else {
            p.done = true;
            p.drain();
        }
        if (p.isWorkPending()) {
            p.finish();
        }
    }
}
