/*
 * Counts the items sent by an upstream subscription and hands the total downstream on completion.
 * Errors go straight downstream, and cancelling also cancels the upstream subscription.
 */
package app.core;

/**
 * Subscribes to the source and counts the number of items signaled towards it.
 */
public final class CountingSubscriber extends AbstractSubscriber<Long> implements Subscriber<Object> {
	
	private static final long serialVersionUID = 4973004223787171406L;
	
	public Subscription subscription;
	
	public long count;
	
	public CountingSubscriber(final ErrorHandler2<? super Long> downstream) {
		super(downstream);
	}
	
	@Override
	public void onSubscribe(final Subscription value) {
		if (SubscriptionHelper.setOnce(subscription, value)) {
			subscription = value;
			
			downstream.onSubscribe(this);
			
			// The unbounded request comes only after downstream has been handed this object as its
			// subscription, and it lets upstream emit without any further demand.
			subscription.request(Long.MAX_VALUE);
		}
	}
	
	@Override
	public void onNext(final Object t) {
		count++;
	}
	
	@Override
	public void onError(final Throwable t) {
		downstream.onError(t);
	}
	
	@Override
	public void onComplete() {
		complete(count);
	}
	
	@Override
	public void cancel() {
		super.cancel();
		subscription.cancel();
	}
}
