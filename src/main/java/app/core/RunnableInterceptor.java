/*
 * Handles a scheduling request by wrapping the stored runnable and the given subscription in a
 * CleanupRunnable. It schedules that wrapper on the supplied scheduler and returns the scheduler's
 * subscription.
 */
package app.core;

/**
 * wraps an asynchronous runnable
 */
public class RunnableInterceptor extends Interceptor2
{
	private final Runnable runnable;

	public RunnableInterceptor(Runnable runnable)
	{
		this.runnable = runnable;
	}


	@Override
	public Subscription2 intercept(AbstractScheduler scheduler, Disposable subscription)
	{
		return scheduler.schedule(new CleanupRunnable( runnable, subscription ));
	}
}
