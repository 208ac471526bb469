/*
 * Periodic subscriber that signals completion downstream only after the source has completed and
 * any tick already running has finished. The coordination uses a counter that starts at one.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingTimeoutObserver<T> extends PeriodicSubscriber<T> {
    private static final long serialVersionUID = -7139995637533111443L;
    public final AtomicInteger refCount = new AtomicInteger(1);

    public CountingTimeoutObserver(DownstreamObserver<? super T> actual, long period, TimeUnit unit, Scheduler scheduler) {
        super(actual, period, unit, scheduler);
    }

    @Override
    public void finishComplete() {
        tick();
        // Whichever path brings the counter to zero completes downstream. For example, run raises
        // 1 to 2, completion then drops it to 1, and run's own decrement reaches 0 and completes.
        if (this.refCount.decrementAndGet() == 0) {
            this.downstream.onComplete();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // Ticks only when it moves the counter from 1 to 2. After completion has dropped it to 0,
        // the increment gives 1 and no tick runs.
        if (this.refCount.incrementAndGet() == 2) {
            tick();
            if (this.refCount.decrementAndGet() == 0) {
                this.downstream.onComplete();
            }
        }
    }
}
