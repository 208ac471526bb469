/*
 * Makes a value for each subscription from a Callable and hands it to a CombineObserver, which
 * applies the combiner to the upstream items. If the callable throws or returns null, the observer
 * gets the error and the upstream is not subscribed.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableCombine<T, U> extends SourceOperator<T, U> {

	public final Callable<? extends U> callable;
	
	public final BiConsumerThrows<? super U, ? super T> combiner;
	
	public CallableCombine(SingleSource<T> source, Callable<? extends U> callable, BiConsumerThrows<? super U, ? super T> combiner) {
		super(source);
		this.callable = callable;
		this.combiner = combiner;
	}

	@Override
	public void subscribeActual(ErrorHandler2<? super U> observer) {
		U u;
		
		try {
			// The callable runs again on every subscription, so each observer gets its own value.
			u = callable.call();
		} catch (Throwable ex) {
			ErrorDispatcher.error(ex, observer);
			return;
		}
		
		String message = StringDecoder.decodeNullMessage("", (short) (KeyProvider.nextInt() ^ 0xeac), (short) (KeyProvider.nextInt() ^ 0x3ef0));

		try {
			u = Reflect.requireNonNull(u, message);
		} catch (Throwable ex) {
			ErrorDispatcher.error(ex, observer);
			return;
		}

		// The upstream is subscribed only after a non-null value exists.
		source.subscribe(new CombineObserver<T, U>(observer, u, combiner));
	}
	
	
}
