/*
 * Observer that forwards each signal to supplied callbacks and serves as its own disposable
 * handle. The AtomicReference holds the upstream subscription, set once in onSubscribe, and holds
 * the DISPOSED marker after a terminal signal or dispose. Exceptions from the onSubscribe or
 * onNext callbacks dispose upstream and are routed to onError; failures in terminal callbacks go
 * to Plugins.onError because no further signal may be delivered.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver3<T> extends AtomicReference<Subscription2> implements Observer3<T>, Subscription2, Emitter4 {
    public final CompletionAction onCompleteFn;
    public final ThrowingConsumer<? super T> onNextFn;
    public final ThrowingConsumer<? super Throwable> onErrorFn;
    private static final long SERIAL_VERSION_ID = -7251123623727029452L;
    public final ThrowingConsumer<? super Subscription2> onSubscribeFn;

    public CallbackObserver3(ThrowingConsumer<? super T> ThrowingConsumer, ThrowingConsumer<? super Throwable> ThrowingConsumer2, CompletionAction aVar, ThrowingConsumer<? super Subscription2> ThrowingConsumer3) {
        this.onNextFn=ThrowingConsumer;
        this.onErrorFn=ThrowingConsumer2;
        this.onCompleteFn=aVar;
        this.onSubscribeFn=ThrowingConsumer3;
    }

    @Override
    public void onSubscribe(Subscription2 cVar) {
        // setOnce refuses a second subscription, so onSubscribeFn runs at most once.
        if (DisposalSupport.setOnce(this, cVar)) {
            try {
                // Passes this observer rather than the upstream, so the callback disposes through
                // dispose.
                this.onSubscribeFn.accept(this);
            } catch (Throwable th) {
                ErrorReporter.throwIfFatal(th);
                cVar.dispose();
                onError(th);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                this.onNextFn.accept(t);
            } catch (Throwable th) {
                ErrorReporter.throwIfFatal(th);
                ((Subscription2) get()).dispose();
                onError(th);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        if (!isDisposed()) {
            // Marking DISPOSED before calling the callback stops a later onError or onComplete
            // from being delivered as well.
            lazySet(DisposalSupport.DISPOSED);
            try {
                this.onErrorFn.accept(th);
            } catch (Throwable th2) {
                ErrorReporter.throwIfFatal(th2);
                // The original error and the callback's failure are kept together in one
                // CompositeException.
                Plugins.onError(new CompositeException(th, th2));
            }
        } else {
            // An error after termination or disposal can no longer reach onErrorFn, so it goes to
            // the global handler.
            Plugins.onError(th);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposalSupport.DISPOSED);
            try {
                this.onCompleteFn.run();
            } catch (Throwable th) {
                ErrorReporter.throwIfFatal(th);
                Plugins.onError(th);
            }
        }
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposalSupport.DISPOSED;
    }

    @Override
    public boolean hasOnError() {
        // True only when a real error consumer was given instead of the shared missing-handler
        // placeholder.
        return this.onErrorFn != Functions.MISSING_ERROR_HANDLER;
    }
}
