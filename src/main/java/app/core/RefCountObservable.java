/*
 * Shares one connection to a connectable source among subscribers, counting them in
 * SubscriptionRunnable.index under the instance lock. NvF adds a subscriber and connects once the
 * count reaches minSubscribers. scheduleDisconnect removes one and, at zero, disconnects at once
 * or after the timeout.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class RefCountObservable<T> extends ZMo<T>
{
	public final Future2<T> source;
	public final int minSubscribers;
	public final long timeoutNanos;
	public final TimeUnit timeUnit;
	public final Scheduler3 scheduler;

	public SubscriptionRunnable connection;

	public RefCountObservable(Future2<T> source)
	{
		// The defaults connect on the first subscriber and disconnect immediately when the count
		// returns to zero.
		this(source, 1, 0L, TimeUnit.NANOSECONDS, Gb.R());
	}

	public RefCountObservable(Future2<T> source, int minSubscribers, long timeout, TimeUnit unit, Scheduler3 scheduler)
	{
		this.source = source;
		this.minSubscribers = minSubscribers;
		this.timeoutNanos = timeout;
		this.timeUnit = unit;
		this.scheduler = scheduler;
	}

	public void scheduleDisconnect(SubscriptionRunnable ue)
	{
		Arbiter sd;
		synchronized (this)
		{
			if (connection == null)
				return;

			if (connection != ue)
				return;

			long c = --ue.index;
			// Only the decrement that reaches zero on a connected instance goes on; for example, a
			// count going from 2 to 1 returns here.
			if (c != 0 || !ue.fused)
				return;

			if (timeoutNanos == 0)
			{
				disconnectIfIdle(ue);
				return;
			}

			// The Arbiter is stored before the lock is released, so NvF can cancel this pending
			// disconnect.
			sd = new Arbiter();
			ue.upstream = sd;
		}

		sd.replace(scheduler.scheduleDelayed(ue, timeoutNanos, timeUnit));
	}

	@Override
	public void NvF(ErrorHandler2<? super T> child)
	{
		SubscriptionRunnable ue;
		boolean connect = false;

		synchronized (this)
		{
			ue = connection;
			if (ue == null)
			{
				ue = new SubscriptionRunnable(this);
				connection = ue;
			}

			long c = ue.index;
			// A zero count with a stored upstream means a delayed disconnect is pending; disposing
			// it keeps the current connection.
			if (c == 0 && ue.upstream != null)
			    ue.upstream.dispose();

			ue.index = c + 1;

			// With minSubscribers 2, the first call waits at count 1 and the second connects;
			// fused then stops later subscribers from reconnecting.
			if (!ue.fused && c + 1 == minSubscribers)
			{
				connect = true;
				ue.fused = true;
			}
		}

		source.subscribe(new InnerSubscriber<T>(child, this, ue));

		if (connect)
			source.connect(ue);
	}

	public void disconnectIfIdle(SubscriptionRunnable ue)
	{
		synchronized (this)
		{
			// Disconnects only if no subscriber arrived in the meantime and ue is still the
			// current connection.
			if (ue.index == 0 && ue == connection)
			{
				connection = null;

				Subscription2 dr = ue.get();
				DisposalSupport.dispose(ue);

				if (source instanceof Subscription2)
					((Subscription2) source).dispose();
				else
					if (source instanceof Releasable)
						((Releasable) source).release(dr);
			}
		}
	}

	public void onSubscriberDisposed(SubscriptionRunnable ue)
	{
		synchronized (this)
		{
			if (connection != null && connection == ue)
			{
				connection = null;
				if (ue.upstream != null)
				    ue.upstream.dispose();
			}

			// The count drops even when ue is no longer current.
			if (--ue.index == 0)
			{
				if (source instanceof Subscription2)
					((Subscription2) source).dispose();
				else if (source instanceof Releasable)
					((Releasable) source).release(ue.get());
			}
		}
	}
}
