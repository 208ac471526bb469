/*
 * Passes every subscriber signal to a shared SubscriberState: the subscription goes to its
 * arbiter, and items, errors and completion to its downstream.
 */
package app.core;

public final class SubscriberAdapter implements Subscriber {

	public final SubscriberState state;
	
	public SubscriberAdapter(SubscriberState state) {
		this.state = state;
	}


	@Override
	public void onSubscribe(Subscription s) {
	   state.arbiter.setSubscription(s);
	}

	@Override
	public void onNext(Object t) {
		state.downstream.onNext(t);
	}

	@Override
	public void onError(Throwable t) {
		state.downstream.onError(t);
	}

	@Override
	public void onComplete() {
		state.downstream.onComplete();
	}

}
