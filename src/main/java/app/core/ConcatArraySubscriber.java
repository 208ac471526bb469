/*
 * Plays an array of sources one after another to a single downstream, within its requests. Signals
 * from the current source land in the current slot, either an item or the COMPLETE marker. drain,
 * guarded by this object's AtomicInteger work counter, forwards a pending item when requests allow
 * and then subscribes the next source by index. After the last source it completes downstream. The
 * slot starts as COMPLETE, so the first drain subscribes sources[0].
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcatArraySubscriber<T> extends AtomicInteger implements Observer3<T>, Subscription {

	private static final long serialVersionUID = 3520831347801429610L;
	
	public final ErrorHandler2<? super T> downstream;
	
	public final Observable2<? extends T>[] sources;

	public final AtomicLong requested;

	public final Arbiter arbiter;

	public int index;
	
	public long emitted;
	
	public final AtomicReference<Object> current;
	
	public ConcatArraySubscriber(ErrorHandler2<? super T> actual, Observable2<? extends T>[] sources) {
		this.downstream = actual;
		this.sources = sources;
		this.requested = new AtomicLong();
		this.arbiter = new Arbiter();
		this.current = new AtomicReference<Object>(NotificationUtil.COMPLETE);
	}
	
	@Override
	public void onSubscribe(Subscription2 s) {
		arbiter.setSubscription(s);
	}
	
	@Override
	public void onNext(T t) {
		current.lazySet(t);
		drain();
	}
	
	@Override
	public void onError(Throwable t) {
		downstream.onError(t);
	}
	
	@Override
	public void onComplete() {
		current.lazySet(NotificationUtil.COMPLETE);
		drain();
	}
	
	@Override
	public void cancel() {
		arbiter.dispose();
	}
	
	@Override
	public void request(long n) {
		if (SubscriptionHelper.validate(n)) {
			BackpressureHelper.add(requested, n);
			drain();
		}
	}
	
	public void drain() {
		// Only the thread that moves the counter up from 0 runs the loop; other callers just raise
		// it, so the loop repeats before it exits.
		if (getAndIncrement() != 0) {
			return;
		}
		
		AtomicReference<Object> c = current;
		ErrorHandler2<? super T> a = downstream;
		Subscription2 arb = arbiter;
		
		do {
			
			if (arb.isDisposed()) {
				c.lazySet(null);
				return;
			}
			
			Object o = c.get();
			
			if (o != null) {
				boolean goNextSource = false;

				if (o != NotificationUtil.COMPLETE) {
					long p = emitted;
					// An item is forwarded only while emitted lags requested. Otherwise it stays
					// in the slot until a later request calls drain.
					if (p != requested.get()) {
						emitted = p + 1;
						
						c.lazySet(null);

						a.onNext((T)o);
						goNextSource = true;
					}
				} else {
						c.lazySet(null);
						
						goNextSource = true;
				}

				// Both a forwarded item and a completion move on to the next source. With 2
				// sources, index goes 0, 1, 2, and when i equals 2 the downstream completes.
				if (goNextSource && !arb.isDisposed()) {
					int i = index;
					Observable2<? extends T>[] srcs = sources;
					if (i == srcs.length) {
						a.onComplete();
						return;
					}
					
					index = i + 1;
					srcs[i].subscribe(this);
				}
			}
		} while (decrementAndGet() != 0);
	}
}
