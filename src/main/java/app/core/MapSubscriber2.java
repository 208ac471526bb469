/*
 * Applies a mapper to each item on its way downstream and passes request and cancel straight to
 * the upstream. A mapper failure or a null result cancels the upstream and ends the stream with
 * that error; the done flag then drops later items and sends later errors to ErrorReporter.
 */
package app.core;

public final class MapSubscriber2<T, R> implements ReactiveSubscriber<T>, Closeable2 {

	public final DownstreamSubscriber<? super R> downstream;
	
	public final Function<? super T, ? extends R> mapper;
	
	public Closeable2 upstream;
	
	public boolean done;
	
	public MapSubscriber2(DownstreamSubscriber<? super R> actual, Function<? super T, ? extends R> mapper) {
		
		this.downstream = actual;
		this.mapper = mapper;
	}
	
	@Override
	public void onSubscribe(Closeable2 s) {
		
		if (ObjectEquals.validate(upstream, s)) {
			upstream = s;
			
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void request(long n) {
		upstream.request(n);
	}

	@Override
	public void cancel() {
		upstream.cancel();
	}
	
	@Override
	public void onNext(T t) {
		if (done) {
			return;
		}
		
		R v;
		
		try {
			v = mapper.apply(t);
		} catch (Throwable e) {
			// throwIfFatal decides which throwables are rethrown rather than delivered downstream.
			ExceptionHelper.throwIfFatal(e);
			
			cancel();
			
			onError(e);
			return;
		}
		String errorMessage = StringDecoder.decodeSingle("", (short)(KeyProvider4.getKey() ^ 0xffff8fd7));
		R result;
		try {
			// A null mapper result is turned into an error through the same cancel-then-onError
			// path.
			result = ObjectHelper.requireNonNull(v, errorMessage);
		} catch (Throwable e) {
			ExceptionHelper.throwIfFatal(e);

			cancel();

			onError(e);
			return;
		}
		downstream.onNext(result);
	}

	@Override
	public void onError(Throwable t) {
		if (done) {
			ErrorReporter.onError(t);
			return;
		}

		done = true;

		downstream.onError(t);
	}
	
	@Override
	public void onComplete() {
		if (done) {
			return;
		}

		done = true;

		downstream.onComplete();
	}
	
}
