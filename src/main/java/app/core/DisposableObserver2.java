/*
 * Wraps a downstream observer and lets an upstream subscription in through setOnce, giving itself
 * to the downstream as its subscription. On the first item or on an error it sets upstream to
 * DISPOSED before forwarding, so it relays a single result.
 */
package app.core;

public final class DisposableObserver2<T> implements Emitter3<T>, Subscription2 {
// INSTANCE FIELDS
	public final Observer3<? super T> downstream;
	public Subscription2 upstream;
// CONSTRUCTORS
	public DisposableObserver2(Observer3<? super T> observer){downstream=observer;
	}
	/**
	 * Disposes the real upstream first and then swaps in the DISPOSED marker, so later isDisposed
	 * calls ask the marker. It needs onSubscribe to have run first, because upstream starts null.
	 */
	@Override
	public void dispose(){upstream.dispose();upstream=DisposalSupport.DISPOSED;
	}
// INSTANCE METHODS
	@Override
	public boolean isDisposed(){return upstream.isDisposed();
	}
	@Override
	public void onNext(T item){upstream=DisposalSupport.DISPOSED;downstream.onNext(item);
	}
	@Override
	public void onError(Throwable error){upstream=DisposalSupport.DISPOSED;downstream.onError(error);
	}
	/**
	 * The subscription is stored, and this wrapper passed downstream, only when setOnce accepts
	 * it.
	 */
	@Override
	public void onSubscribe(Subscription2 subscription){Subscription2 d=subscription;if(DisposalSupport.setOnce(upstream,d)){upstream=d;downstream.onSubscribe(this);
	}
	}
}
