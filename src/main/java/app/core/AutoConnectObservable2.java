/*
 * Defers connecting a shared source until a set number of observers have subscribed. Each
 * subscription first attaches the observer to the source and then bumps an atomic counter. The
 * call that brings the counter exactly to count runs source.connect with the stored connection
 * callback.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class AutoConnectObservable2<T> extends SingleSource<T> {
	
	public final Future2<? extends T> source;
	
	public final int count;
	
	public final ThrowingConsumer<? super Subscription2> connection;
	
	public final AtomicInteger subscriberCount;

	public AutoConnectObservable2(Future2<? extends T> source, int count, ThrowingConsumer<? super Subscription2> connection) {
		this.source = source;
		this.count = count;
		this.connection = connection;
		this.subscriberCount = new AtomicInteger();
	}
	
	@Override
	public void subscribeActual(ErrorHandler2<? super T> observer) {
		source.subscribe(observer);
		// Equality rather than >= means only one call connects: with count 2 the second subscriber
		// connects and a third does not. A count of 0 is not hit, since the counter reads 1 after
		// the first subscriber.
		if (subscriberCount.incrementAndGet() == count) {
			source.connect(connection);
		}
	}
}
