/*
 * Subscriber backed by callbacks that keeps its upstream Subscription in its own AtomicReference
 * state and forwards signals to four callbacks. onSubscribe stores the subscription only once. If
 * the onNext or onSubscribe callback throws, upstream is cancelled and the failure is routed to
 * the error path. The CANCELLED marker doubles as the terminal flag: error and completion set it
 * before running their callback. Once it is set, neither terminal callback runs again, and later
 * errors go to Plugins.reportError instead.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver2<T>
extends AtomicReference<Subscription>
implements Subscriber<T>, Subscription, Subscription2, Emitter4 {
	private static final long        serialVersionUID = -7251123623727029452L;
	public final ThrowingConsumer<? super T>           onNext;
	public final ThrowingConsumer<? super Throwable>      onErrorAction;
	public final Action           onComplete;
	public final ThrowingConsumer<? super Subscription> onSubscribeAction;

	public CallbackObserver2(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, Action onComplete, ThrowingConsumer<? super Subscription> onSubscribe) {
		this.onNext            = onNext;
		this.onErrorAction            = onError;
		this.onComplete        = onComplete;
		this.onSubscribeAction = onSubscribe;
		
	}

	@Override
	public void onSubscribe(Subscription s) {
		// The onSubscribe callback runs only when setOnce accepts this subscription.
		if (SubscriptionHelper.setOnce(this, s)) {
			try {
				onSubscribeAction.accept(this);
			} catch (Throwable ex) {
        ErrorReporter.report(ex);
				// Upstream is cancelled before the error path runs, so it stops sending to a
				// failed observer.
				s.cancel();
        onErrorRun(ex);
			}
		}
	}

	@Override
	public void onNext(T t) {
		if (!isDisposed()) {
			try {
				onNext.accept(t);
			} catch (Throwable e) {
        ErrorReporter.report(e);
				get().cancel();
        onErrorRun(e);
			}
		}
	}

	@Override
	public void onErrorRun(Throwable t) {
		if (get() != SubscriptionHelper.CANCELLED) {
			// The marker is set before the callback, so a callback that signals again finds the
			// observer already terminated.
			lazySet(SubscriptionHelper.CANCELLED);
			try {
        onErrorAction.accept(t);
			} catch (Throwable e) {
        ErrorReporter.report(e);
        // The original error and the callback's own failure are kept together in one
        // CompositeException.
        Plugins.reportError(new CompositeException(t, e));
			}
		} else {
      Plugins.reportError(t);
		}
	}

	@Override
	public void onCompleteRun() {
		if (get() != SubscriptionHelper.CANCELLED) {
			lazySet(SubscriptionHelper.CANCELLED);
			try {
				onComplete.run();
			} catch (Throwable e) {
        ErrorReporter.report(e);
        Plugins.reportError(e);
			}
		}
	}

	/**
	 * True unless the error callback is the shared Functions.ON_ERROR_MISSING value.
	 */
	@Override
	public boolean hasCustomOnError() { return onErrorAction != Functions.ON_ERROR_MISSING; }

	/**
	 * Demand goes straight to the stored upstream subscription.
	 */
	@Override
	public void request(long n) { get().request(n); }

	@Override
	public boolean isDisposed() { return get() == SubscriptionHelper.CANCELLED; }

	@Override
	public void cancel() { SubscriptionHelper.cancel(this); }

	@Override
	public void dispose() { cancel(); }
}
