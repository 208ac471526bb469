/*
 * Merges values from several buffered inner subscribers into one downstream. The inherited atomic
 * integer is a work-in-progress counter, so only one thread emits at a time. A value goes straight
 * out when no one is draining and there is demand; otherwise it is queued for drainLoop. The
 * stream ends once no source is active and every queue is empty, with any gathered errors
 * delivered then.
 */
package app.core;

public final class MergeDrainer<T> extends DrainerBase<T> {

	private static final long SERIAL_VERSION = -5737965195918321883L;
	
	public MergeDrainer(ErrorHandler2<? super T> actual,
								int maxConcurrency, int maxBufferedPerSource) {
		super(actual, maxConcurrency, maxBufferedPerSource);
	}

	@Override
	public void drain() {
		// Only the caller that moves the counter from 0 runs the loop. The others just raise it,
		// so the running loop goes round again.
		if (getAndIncrement() == 0) {
			drainLoop();
		}
	}

	@Override
	public void tryEmit(BufferedSubscriber2<T> inner, T value) {
		int wip = get();
		short key = (short) (KeyProviderD.nextLong() ^ 0xffff8779);
		int[] codePoints = new int["".length()];
		CodePointCursor cursor = new CodePointCursor("");
		int count = 0;
		while (cursor.hasNext()) {
			int codePoint = cursor.next();
			GlyphTable table = GlyphTable.of(codePoint);
			codePoints[count] = table.fromIndex(key + count + table.toIndex(codePoint));
			count++;
		}
		// The message is built before the race check, and used only if a queue refuses a value.
		String message = new String(codePoints, 0, count);
		// Fast path: the counter was 0 and this call won it, so no other thread is emitting.
		if (wip == 0 && compareAndSet(0, 1)) {
			if (requested.get() != 0) {
				downstream.onNext(value);
				// Long.MAX_VALUE means unbounded demand and is never decremented.
				if (requested.get() != Long.MAX_VALUE) {
					requested.decrementAndGet();
				}
				inner.requestMore(1);
			} else {
				// A full queue is recorded as an error and the source counted as finished. The
				// loop then delivers what is queued, and then the error.
				if (!inner.getQueue().offer(value)) {
					inner.isDisposed();
					errors.addThrowable(new CustomRuntimeException(message));
					super.active.decrementAndGet();
					drainLoop();
					return;
				}
			}
			// If no other call arrived meanwhile, this returns. Otherwise it falls through and
			// drains the missed work.
			if (decrementAndGet() == 0) {
				return;
			}
		} else {
			if (!inner.getQueue().offer(value)) {
				if (inner.isDisposed()) {
					errors.addThrowable(new CustomRuntimeException(message));
					super.active.decrementAndGet();
				}
			}
			// Enters the loop only if no other thread was already draining.
			if (getAndIncrement() != 0) {
				return;
			}
		}

		drainLoop();
	}

	public void drainLoop() {
		BufferedSubscriber2<T>[] fos = inners;
		int n = fos.length;

		ErrorHandler2<? super T> a = downstream;

		int missed = 1;
		
		for (;;) {
			
			long r = requested.get();
			long e = 0L;
			
			// Each pass polls every inner queue once, in order, until demand r is met. The label
			// lets reaching demand inside the for loop leave both loops.
			middle:
			while (e != r) {
				if (cancelled) {
					clearQueues();
					return;
				}

				// done is read before the scan, so all sources finished and nothing found means
				// nothing more can arrive.
				boolean d = super.active.get() == 0;

				boolean empty = true;
				
				for (int i = 0; i < n; i++) {
					BufferedSubscriber2<T> inner = fos[i];
					
					BatchRegistrar<T> q = inner.queue;
					if (q != null) {
						T v = q.poll();
						
						if (v != null) {
							empty = false;
							a.onNext(v);
							
							inner.replenish();

							if (++e == r) {
								break middle;
							}
						}
					}
				}
				
				if (d && empty) {
					if (errors.get() != null) {
						a.onError(errors.terminate());
					} else {
						a.onComplete();
					}
					return;
				}
				
				// Nothing is queued right now, so the loop stops spinning until the next drain
				// signal.
				if (empty) {
					break;
				}
			}
			
			// Even with demand used up, the stream still terminates when all sources are done and
			// the queues are empty, so completion doesn't wait for another request.
			if (e == r) {
				if (cancelled) {
					clearQueues();
					return;
				}
				
				boolean d = super.active.get() == 0;
				
				boolean empty = true;
				for (BufferedSubscriber2<T> inner : fos) {
					BatchRegistrar<T> q = inner.queue;
					if (q != null && !q.isEmpty()) {
						empty = false;
						break;
					}
				}

				if (d && empty) {
					if (errors.get() != null) {
						a.onError(errors.terminate());
					} else {
						a.onComplete();
					}
					return;
				}
			}
			
			if (e != 0) {
				if (r != Long.MAX_VALUE) {
					// For example, r 5 and e 3 leave requested at 2.
					requested.addAndGet(-e);
				}
			}
			
			// With no new signals since the last check, the handled count is subtracted and the
			// loop ends at zero. Otherwise it loops again. Example: w 3 with missed 1 sets missed
			// to 3, and the next pass subtracts 3 to reach 0.
			int w = get();
			if (w == missed) {
				missed = addAndGet(-missed);
				if (missed == 0) {
					break;
				}
			} else {
				missed = w;
			}
		}
	}
	
	@Override
	public void onInnerComplete() {
		// The source is counted out before drain, so the drain can see that all sources are
		// finished.
		super.active.decrementAndGet();
		drain();
	}

	@Override
	public void onInnerError(Throwable e) {
		errors.addThrowable(e);
		super.active.decrementAndGet();
		drain();
	}
}
