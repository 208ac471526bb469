package app.core;

public final class ObserverWrapper<T> implements Observer3<T>,
		Subscription2 {

	public final Observer3<? super T> downstream;

	public Subscription2 subscription;
	
	public ObserverWrapper(Observer3<? super T> downstream) {
		this.downstream = downstream;
	}

	@Override
	public void onSubscribe(Subscription2 s) {
		if (DisposalSupport.validate(subscription, s)) {
			subscription = s;

			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T t) {
		downstream.onNext(t);
	}

	@Override
	public void onError(Throwable e) {
		downstream.onError(e);
	}

	@Override
	public void onComplete() {
		downstream.onComplete();
	}

	@Override
	public boolean isDisposed() {
		return subscription.isDisposed();
	}

	@Override
	public void dispose() {
		subscription.dispose();
		subscription = DisposalSupport.DISPOSED;
	}
}
