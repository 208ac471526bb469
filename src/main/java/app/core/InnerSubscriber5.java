package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Inner subscriber that cancels itself and signals completion to its parent on
 * the first item, signals completion on completion and forwards errors.
 */
public final class InnerSubscriber5<U>
extends AtomicReference<UpstreamSubscription> 
implements ItemSubscriber<U> 
{
	private static final long serialVersionUID = -1266041316834525931L;

	/**
	 * Source value.
	 */
  public final InnerParent<?, U> source;
	
  /**
   * Constructor.
   * @param source the source value.
   */
	public InnerSubscriber5(InnerParent<?, U> source) 
	{
		this.source = source;
	}
	
	@Override
	public void onSubscribe(UpstreamSubscription s) 
	{
		SubscriptionSupport.setOnce(this, s, Long.MAX_VALUE);
	}
	
	@Override
	public void onNext(U t) 
	{
		SubscriptionSupport.cancel(this);
		source.innerComplete();
	}
	
	@Override
	public void onError(Throwable t) 
	{
		source.innerError(t);
	}
	
	@Override
	public void onComplete() 
	{
		source.innerComplete();
	}
};
