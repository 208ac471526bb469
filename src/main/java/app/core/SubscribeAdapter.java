/*
 * Inner subscriber for a take-until owner: the first item or completion from this other source
 * cancels the owner's upstream and completes its downstream, while an error cancels the upstream
 * and is emitted downstream through the owner's shared error state.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeAdapter extends AtomicReference<Subscription> implements Subscriber<Object>
{

	private static final long SERIAL_VERSION_ID = -3592821756711087922L;
	public final TakeUntilObserver2	owner;

	public SubscribeAdapter(TakeUntilObserver2 o)
	{
		this.owner=o;
	}

	@Override
	public void onSubscribe(Subscription s)
	{
		// Requests Long.MAX_VALUE, so the first item arrives without any further requests.
		SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
	}

	@Override
	public void onNext(Object t)
	{
		// Cancels its own subscription first, since one item is enough to end the owner.
		SubscriptionHelper.cancel(this);
		onComplete();
	}

	@Override
	public void onError(Throwable t)
	{
		SubscriptionHelper.cancel(owner.upstream);
		ErrorDispatcher2.tryEmitError(owner.downstream, t, owner, owner.errors);
	}

	@Override
	public void onComplete()
	{
		SubscriptionHelper.cancel(owner.upstream);
		ErrorDispatcher2.emitTerminal(owner.downstream, owner, owner.errors);
	}

}
