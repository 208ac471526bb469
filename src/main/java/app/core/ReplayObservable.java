/*
 * Builds observables that cache upstream items in a buffer chosen by a TaskSupplier strategy and
 * replay them to later subscribers. Every replay factory ends in createReplay, which shares one
 * AtomicReference between the ReplaySource that observers subscribe to and this object, so connect
 * and release see the same current ReplayConnection. Upstream is subscribed only through connect;
 * subscribing an observer reaches just the ReplaySource.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplayObservable<T> extends ObservableBase<T> implements ValueProducer<T>, Replayable {
	public static final TaskSupplier DEFAULT_FACTORY = new BufferFactory();

	public final Source2<T> source;
	public final Source2<T> upstream;
	public final AtomicReference<ReplayConnection<T>> cache;
	public final TaskSupplier<T> strategy;

	private ReplayObservable(Source2<T> replay, Source2<T> upstream, AtomicReference<ReplayConnection<T>> cache, TaskSupplier<T> strategy) {
		this.source = replay;
		this.upstream = upstream;
		this.cache = cache;
		this.strategy = strategy;
	}

	

	public static <T> ObservableBase<T> fromSource(Source2<? extends T> source) {
		return createReplay(source, DEFAULT_FACTORY);
	}

	public static <T> ObservableBase<T> replay(Source2<T> upstream, int count) {
		// Integer.MAX_VALUE means no size limit, so the default factory is used instead of a sized
		// queue.
		if(count == Integer.MAX_VALUE) {
			return fromSource(upstream);
		}

		return createReplay(upstream, new SizedQueueFactory<>(count));
	}

	public static <T> ObservableBase<T> replayTimed(Source2<T> upstream, long window, TimeUnit unit, Scheduler3 scheduler, int count) {
		return createReplay(upstream, new TimedBufferFactory<>(count, window, unit, scheduler));
	}

	public static <T> ObservableBase<T> scheduleOn(ObservableBase<T> upstream, Scheduler3 scheduler) {
		Observable<T> proxy = upstream.subscribeOn(scheduler);
		return plugins.wrap(new ConnectedObservable<>(upstream, proxy));
	}

	public static <T> ObservableBase<T> replayWindow(Source2<T> upstream, long window, TimeUnit unit, Scheduler3 scheduler) {
		return replayTimed(upstream, window, unit, scheduler, Integer.MAX_VALUE);
	}


	public static <U, R> Observable<R> deferredSelect(Callable<? extends ObservableBase<U>> factory, Function<? super Observable<U>, ? extends Source2<R>> selector) {
		return plugins.wrapObservable(new DeferredSelect<>(factory, selector));
	}

	

	public static <T> ObservableBase<T> createReplay(Source2<T> upstream, TaskSupplier<T> strategy) {
		AtomicReference<ReplayConnection<T>> reference = new AtomicReference<>();
		Source2<T> upstream2 = new ReplaySource<>(reference, strategy);
		return plugins.wrap(new ReplayObservable<>(upstream2, upstream, reference, strategy));
	}

	

	
	@Override
	public void subscribeActual(Observer2<? super T> observer) {
		source.subscribe(observer);
	}

	
	@Override
	public void release(Subscription2 connection) {
		// Clears the cache only if it still holds this connection, so releasing a stale connection
		// leaves a newer one in place.
		cache.compareAndSet((ReplayConnection)connection, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void connect(ThrowingConsumer<? super Subscription2> onSubscribe) {
		ReplayConnection<T> con;
		// Retry loop: if another thread installs a connection first, the failed compareAndSet
		// rereads the reference and reuses that connection.
		while(true) {
			con = cache.get();

			if(con == null || con.isDisposed()) {
				TransferTask<T> buffer = strategy.getTask();

				ReplayConnection<T> upd = new ReplayConnection<>(buffer);
				if(!cache.compareAndSet(con, upd)) {
					continue;
				} else {
					con = upd;
				}
			}

			break;
		}

		boolean shouldConnect;
		// Exactly one caller per connection wins the false-to-true switch and becomes responsible
		// for subscribing upstream.
		if(con.connected.get() || !con.connected.compareAndSet(false, true)) {
			shouldConnect = false;
		} else {
			shouldConnect = true;
		}

		try {
			// onSubscribe receives the connection before upstream is subscribed, so it can store
			// or dispose it before any item arrives.
			onSubscribe.accept(con);
			if(!shouldConnect) {
				return;
			}
		} catch(Throwable throwable) {
			if(shouldConnect) {
				// Resetting the flag lets a later connect retry the upstream subscription on the
				// same connection.
				con.connected.compareAndSet(true, false);
			}

			ErrorReporter.report(throwable);
			throw ExceptionHelper.toRuntimeException(throwable);
		}

		upstream.subscribe(con);	//Only effective for the first time
	}

	@Override
	public Source2<T> produce() {
		return upstream;
	}
}
