/*
 * Splits items into windows by count and emits each window downstream as it opens. onNext opens a
 * window every skip items, feeds the item to all open windows in order, and closes the oldest once
 * it holds size items. Disposal only stops new windows from opening; the upstream is disposed once
 * cancelled and no window remains open.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Splits the source sequence into windows of {@code size} items,
 * starting a new window every {@code skip} items.
 */
public final class CountedWindowSubscriber<T> extends AtomicBoolean
implements Observer3<T>, Disposable, Runnable {
	private static final long serialVersionUID = 3366976432059579510L;
	
	public final Observer3<? super UpstreamSource<T>> downstream;
	
	public final long size;
	
	public final long skip;
	
	public final int bufferSize;
	
	public final ArrayDeque<Window2<T>> windows;
	
	public final AtomicInteger wip;
	
	public Disposable upstream;
	
	public volatile boolean cancelled;
	
	public long count;
	
	/**
	 * Number of items the oldest open window has received, compared with size to decide when it
	 * closes.
	 */
	public long skipped;

	public CountedWindowSubscriber(Observer3<? super UpstreamSource<T>> actual, 
			long size, long skip, int bufferSize) {
		this.downstream = actual;
		this.size = size;
		this.skip = skip;
		this.bufferSize = bufferSize;
		this.wip = new AtomicInteger();
		this.windows = new ArrayDeque<>();
	}

	@Override
	public void onSubscribe(Disposable d) {
		if (DisposableHelper.validate(upstream, d)) {
			upstream = d;
			
			downstream.onSubscribe(this);
		}
	}
	
	@Override
	public void onNext(T t) {
		final ArrayDeque<Window2<T>> ws = windows;
		
		long count = this.count;
		long skip = this.skip;
		
		// skip must be nonzero or the modulo throws ArithmeticException.
		if (count % skip == 0L && !cancelled) {
			wip.getAndIncrement();
			Window2<T> w = Window2.create(bufferSize, this);
			ws.offer(w);
			downstream.onNext(w);
		}

		long sk = skipped + 1;
		
		for (Window2<T> w : ws) {
			w.onNext(t);
		}
		
		// With size 3 and skip 2: item 0 opens W1, item 2 opens W2 and fills W1 so it closes, and
		// skipped drops to 1, the count W2 already holds.
		if (sk >= size) {
			ws.poll().onComplete();
			
			if (ws.isEmpty() && cancelled) {
				upstream.dispose();
				return;
			}
			skipped = sk - skip;
		} else {
			skipped = sk;
		}
		
		this.count = count + 1;
	}
	
	@Override
	public void onError(Throwable t) {
		final ArrayDeque<Window2<T>> ws = windows;

		while (!ws.isEmpty()) {
			ws.poll().onError(t);
		}
		
		downstream.onError(t);
	}
	
	@Override
	public void onComplete() {
		final ArrayDeque<Window2<T>> ws = windows;

		while (!ws.isEmpty()) {
			ws.poll().onComplete();
		}
		
		downstream.onComplete();
	}
	
	@Override
	public boolean isDisposed() {
		return cancelled;
	}
	
	@Override
	public void dispose() {
		cancelled = true;
	}
	
	@Override
	public void run() {
		// run is handed to each window through Window2.create; the upstream is disposed only when
		// the open count reaches zero after cancellation.
		if (wip.decrementAndGet() == 0) {
			if (cancelled) {
				upstream.dispose();
			}
		}
	}
}
