/*
 * Observer that passes signals through unchanged but runs disposal of the upstream on the given
 * scheduler. dispose() swaps in DISPOSED atomically, so only the first call captures the upstream
 * and schedules run(), which disposes it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver<T> extends AtomicReference<Subscription2> implements Emitter3<T>, Subscription2, Runnable         
{
    private static final long serialVersionUID = 3256698449646456986L;

	public final Emitter3<? super T> downstream;
	
	public final Scheduler3 scheduler;
	
	public Subscription2 upstream;
	
	public SubscribeOnObserver(Emitter3<? super T> actual, Scheduler3 scheduler) 
	{
		this.downstream = actual;
		this.scheduler = scheduler;
	}
	@Override
	public void onSubscribe(Subscription2 d)
	{
		// Downstream hears onSubscribe only if this is the first subscription stored.
		if (DisposalSupport.trySetOnce(this, d))
		{
			downstream.onSubscribe(this);
		}
	}
	
	@Override
	public void onNext(T t)
	{
		downstream.onNext(t);
	}
	
	@Override
	public void onError(Throwable t)
	{
		downstream.onError(t);
	}
	
	@Override
	public void dispose()
	{
		Subscription2 d = getAndSet(DisposalSupport.DISPOSED);
		if (d != DisposalSupport.DISPOSED)
		{
			// Stored before scheduling so that run() finds it when it executes.
			upstream = d;
			scheduler.schedule(this);
		}
	}
	
	@Override
	public boolean isDisposed()
	{
		return DisposalSupport.isDisposed(get());
	}
	
	@Override
	public void run()
	{
		upstream.dispose();
	}
}
