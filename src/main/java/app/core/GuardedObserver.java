package app.core;

/**
 * Passes a single value downstream only after the processor's predicate callback accepts it
 * without throwing; if the callback throws, that exception becomes the downstream error instead.
 */
public final class GuardedObserver implements Emitter3 {
    public final LiftedObservable processor;
    public final Emitter3 downstream;

    public GuardedObserver(LiftedObservable guard, Emitter3 downstream) {
        this.processor = guard;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription2 disposable) {
        downstream.onSubscribe(disposable);
    }

    @Override
    public void onSuccess(Object value) {
        try {
            // The callback's return value is not checked, so only an exception stops delivery.
            processor.predicate.accept(value);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            return;
        }
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
