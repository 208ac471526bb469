/*
 * Maps each upstream item to an inner Observable2 and merges all inner values into one downstream.
 * The AtomicInteger base is the work-in-progress counter that serializes emission. Its owner
 * either emits directly on a fast path, or values go to a lazily created shared queue that
 * drainLoop empties. active counts the upstream plus live inners and starts at 1 for the upstream.
 * Termination comes once active is zero and the queue is empty. Errors collect in errors and go
 * out at once, or at the end when delayErrors is set.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSubscriber2<T, R> extends AtomicInteger
        implements Observer2<T>, Subscription2 {

	private static final long serialVersionUID = 8600231336733376951L;
	
	public final Observer2<? super R> downstream;
	
	public final Function<? super T, ? extends Observable2<? extends R>> mapper;
	
	public final boolean delayErrors;
	
	public final CompositeDisposable disposables;
	
	public final AtomicThrowable errors;
	
	public final AtomicInteger active;
	
	public final AtomicReference<GrowableMpscQueue<R>> queue;
	
	public Subscription2 upstream;
	
	public volatile boolean cancelled;
	
	public FlatMapSubscriber2(Observer2<? super R> actual,
			Function<? super T, ? extends Observable2<? extends R>> mapper, boolean delayErrors) {
		this.downstream = actual;
		this.mapper = mapper;
		this.delayErrors = delayErrors;
		this.disposables = new CompositeDisposable();
		this.errors = new AtomicThrowable();
		// The starting 1 stands for the upstream itself and is released by onComplete or onError.
		this.active = new AtomicInteger(1);
		this.queue = new AtomicReference<GrowableMpscQueue<R>>(); 
	}
	
	@Override
	public void onSubscribe(Subscription2 d) {
		// Only the first valid subscription is kept. The downstream receives this object, so its
		// dispose cancels both the upstream and the inners.
		if (DisposalSupport.validate(upstream, d)) {
			upstream = d;
			
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T t) {
		Observable2<? extends R> o;
		
		try {
			o = mapper.apply(t);
		} catch (Throwable ex) {
			// Fatal errors are rethrown. Others cancel the upstream and end through onError, so
			// the failure is counted like an upstream error.
			ErrorReporter.throwIfFatal(ex);
			upstream.dispose();
			
			onError(ex);
			return;
		}
		
		String message = StringDecoder.decodeMessage("", (short) (SeedKeys.nextInt() ^ 0x7f58), (short) (SeedKeys.nextInt() ^ 0x63b5));
		
		try {
			o = Reflect.requireNonNull(o, message);
		} catch (Throwable ex) {
			ErrorReporter.throwIfFatal(ex);
			upstream.dispose();
			
			onError(ex);
			return;
		}
		
		// Counted before subscribing, so an inner that completes synchronously cannot drop active
		// to zero while the upstream is still live.
		active.getAndIncrement();
		
		InnerSubscriber inner = new InnerSubscriber(this);
		
		// The inner is subscribed only when not cancelled and the add to the composite succeeds.
		if (!cancelled && disposables.add(inner)) {
			o.subscribe(inner);
		}
	}

	@Override
	public void onError(Throwable t) {
		active.decrementAndGet();
		// When addThrowable refuses the error, it goes to Plugins.onError instead of downstream.
		if (errors.addThrowable(t)) {
			if (!delayErrors) {
				disposables.dispose();
			}
			drain();
		} else {
			Plugins.onError(t);
		}
	}

	@Override
	public void onComplete() {
		active.decrementAndGet();
		drain();
	}
	
	public void innerNext(InnerSubscriber inner, Object value) {
		disposables.contains(inner);
		
		boolean fast = false;

		// Fast path: if no drain is running and the CAS to 1 wins, the value goes straight
		// downstream without queueing.
		if (get() == 0) {
			if (compareAndSet(0, 1)) {
				downstream.onNext((R) value);
				
				fast = active.decrementAndGet() == 0;
				
				GrowableMpscQueue<R> q = queue.get();
				
				// Termination is checked right here: with active at zero and nothing queued, the
				// stored error or completion is sent.
				if (fast && (q == null || q.isEmpty())) {
					Throwable ex = errors.terminate();
					if (ex != null) {
						downstream.onError(ex);
					} else {
						downstream.onComplete();
					}
					return;
				}

				// Leaving the owner state. If other signals arrived meanwhile, the counter is
				// still above 0 and drainLoop takes over.
				if (decrementAndGet() == 0) {
					return;
				}
				
				drainLoop();
				
				return;
			}
		}

		// Slow path: emission is owned elsewhere, so the value is queued under the queue's lock,
		// which serializes several producers, and the owner is signalled through getAndIncrement.
		GrowableMpscQueue<R> q = getOrCreateQueue();
		synchronized (q) {
			q.offer((R) value);
		}

		active.decrementAndGet();
		if (getAndIncrement() != 0) {
			return;
		}
		drainLoop();
	}
	
	public void innerError(InnerSubscriber inner, Throwable ex) {
		disposables.contains(inner);
		
		if (errors.addThrowable(ex)) {
			// Without delayErrors, one inner failure cancels the upstream and every tracked inner,
			// and drain then reports it.
			if (!delayErrors) {
				upstream.dispose();
				disposables.dispose();
			}
			
			active.decrementAndGet();
			
			drain();
		} else {
			Plugins.onError(ex);
		}
	}
	
	public void innerComplete(InnerSubscriber inner) {
		disposables.contains(inner);
		
		boolean fast = false;
		if (get() == 0) {
			if (compareAndSet(0, 1)) {
				fast = active.decrementAndGet() == 0;
				
				GrowableMpscQueue<R> q = queue.get();
				
				if (fast && (q == null || q.isEmpty())) {
					Throwable ex = errors.terminate();
					if (ex != null) {
						downstream.onError(ex);
					} else {
						downstream.onComplete();
					}
					return;
				}

				if (decrementAndGet() == 0) {
					return;
				}
				
				drainLoop();
				
				return;
			}
		}
		
		active.decrementAndGet();
		drain();
	}
	
	@Override
	public void dispose() {
		// The flag is set first, so a running drainLoop sees it and clears the queue.
		cancelled = true;
		upstream.dispose();
		disposables.dispose();
	}

	@Override
	public boolean isDisposed() {
		return cancelled;
	}
	
	public void drain() {
		if (getAndIncrement() == 0) {
			drainLoop();
		}
	}
	
	public void clearQueue() {
		GrowableMpscQueue<R> q = queue.get();
		if (q != null) {
			q.clear();
		}
	}
	
	public void drainLoop() {
		
		final Observer2<? super R> a = downstream;
		final AtomicInteger n = active;
		final AtomicReference<GrowableMpscQueue<R>> qr = queue;

		// missed counts the drain requests this pass has absorbed. addAndGet(-missed) exits only
		// when no new request has come in: a counter of 3 with missed 1 leaves 2, and the loop
		// runs again with missed 2.
		int missed = 1;
		
		for (;;) {
			if (cancelled) {
				clearQueue();
				return;
			}
			
			// In eager error mode, any stored error ends the stream at once and drops queued
			// values.
			if (!delayErrors) {
				Throwable ex = errors.get();
				if (ex != null) {
					ex = errors.terminate();
					clearQueue();
					a.onError(ex);
					return;
				}
			}
			
			boolean allDone = n.get() == 0;
			
			GrowableMpscQueue<R> q = qr.get();
			R o = q != null ? q.poll() : null;
			boolean empty = o == null;
			
			// Completion needs both no active sources and an empty queue. With active 0 and one
			// queued value, the value is emitted first and the next pass terminates.
			if (allDone && empty) {
				Throwable ex = errors.terminate();
				if (ex != null) {
					a.onError(ex);
				} else {
					a.onComplete();
				}
				return;
			}

			if (empty) {
				missed = addAndGet(-missed);
				if (missed == 0) {
					break;
				}
			} else {
				a.onNext(o);
			}
		}
	}
	
	public GrowableMpscQueue<R> getOrCreateQueue() {
		// Installs a single queue by CAS. A thread that loses the race drops its new queue and
		// loops to return the winner's, so all producers share one instance sized by
		// Observable.bufferSize.
		for (;;) {
			GrowableMpscQueue<R>q = queue.get();
			if (q != null) {
				return q;
			}
			
			q = new GrowableMpscQueue<R>(Observable.bufferSize());
			if (queue.compareAndSet(null, q)) {
				return q;
			}
		}
	}
	
}
