/*
 * Emits a single Long after a fixed delay on a given scheduler. Each subscription creates its own
 * ZeroTimerTask for the observer and hands that task to the observer. It then schedules the task
 * on the scheduler with the stored delay and unit, and stores the handle the scheduler returns in
 * the task.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class DelayedLong extends Result<Long> {
	public final long delay;
	public final TimeUnit unit;
	public final Scheduler3 scheduler;

	public DelayedLong(final long delay, final TimeUnit unit, final Scheduler3 scheduler) {
		this.delay = delay;
		this.unit = unit;
		this.scheduler = scheduler;
	}

	@Override
	public void subscribeActual(final Emitter3<? super Long> observer) {
		final ZeroTimerTask zeroTimerTask = new ZeroTimerTask(observer);
		// The observer receives the task before the timer is scheduled.
		observer.onSubscribe(zeroTimerTask);
		// The handle returned by scheduling goes to the task through replaceResource.
		zeroTimerTask.replaceResource(this.scheduler.schedule(zeroTimerTask, this.delay, this.unit));
	}
}
