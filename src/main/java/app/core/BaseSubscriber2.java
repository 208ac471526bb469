/*
 * Queue-drain subscriber that buffers items from onNext in a queue and hands the emission work to
 * a Worker. The inherited AtomicInteger value counts pending drain requests, and only the caller
 * that raises it from zero schedules this Runnable; its run method comes from the subclass.
 * request adds to the requested total, and the terminal signals set done before draining, so the
 * drain can see both the queue and the terminal state.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseSubscriber2<T>
extends AtomicInteger
implements Subscriber<T>, Subscription, Runnable {

	private static final long serialVersionUID = 9222303586456402150L;

	public final AtomicLong requested;

	public final SimpleQueue<T> queue;

	public final int prefetch;

	public final int limit;

	public final Worker worker;

	public int consumed;

	public Subscription subscription;

	public volatile boolean cancelled;
	public volatile boolean done;
	public Throwable error;

	public BaseSubscriber2(int prefetch, SimpleQueue<T> q, Worker w) {
		this.requested = new AtomicLong();
		this.prefetch = prefetch;
		this.queue = q;
		// limit is three quarters of prefetch: prefetch 128 gives 128 - (128 >> 2) = 128 - 32 =
		// 96.
		this.limit = prefetch - (prefetch >> 2);
		this.worker = w;
	}

	@Override
	public final void request(long n) {
		if (SubscriptionHelper.validate(n)) {
			BackpressureHelper.add(requested, n);
			drain();
		}
	}

	@Override
	public final void onComplete() {
		if (done) {
			return;
		}

		done = true;
		drain();
	}

	public final void drain() {
		// Only the move from 0 to 1 schedules the worker; callers that find the count above zero
		// just raise it and do not schedule again.
		if (getAndIncrement() == 0) {
			worker.schedule(this);
		}
	}

	@Override
	public final void cancel() {
		if (!cancelled) {
			cancelled = true;
			subscription.cancel();
			worker.dispose();

			// The queue is cleared here only when the counter was zero, meaning no drain was in
			// progress.
			if (getAndIncrement() == 0) {
				queue.clear();
			}
		}
	}

	@Override
	public final void onNext(T t) {
		if (done) {
			return;
		}

		// A full queue means upstream sent more than was requested, so upstream is cancelled and
		// the failure goes through onError.
		if (!queue.offer(t)) {
			subscription.cancel();

			onError(new MissingBackpressureException(StringDecoder.decodeSimple("", (short) (KeyProvider4.getKey() ^ 0xffffca43))));
			return;
		}

		drain();
	}

	@Override
	public final void onError(Throwable t) {
		// A terminal signal that arrives after done is sent to Plugins.onError instead of being
		// lost.
		if (done) {
			Plugins.onError(t);
			return;
		}

		// error is written before the volatile done, so a thread that reads done as true also sees
		// error.
		error = t;
		done = true;

		drain();
	}
}
