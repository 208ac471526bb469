/*
 * Passes onSubscribe and onNext straight through to the downstream emitter. On an error it first
 * gives the throwable to the hooks' error handler. If that handler throws, the fatal check runs,
 * and then the original error and the handler's exception are combined in a CompositeException.
 * Downstream gets the error in every case.
 */
package app.core;

public final class SafeObserver3 implements Emitter3{
    private final Emitter3 downstream;

    public final Hooks hooks;

    public SafeObserver3(Hooks hooks, Emitter3 downstream) {
       this.hooks = hooks;
        this.downstream = downstream;
    }
    @Override
    public void onSubscribe(Subscription2 subscription) {
        downstream.onSubscribe(subscription);
    }

    @Override
    public void onNext(Object t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            hooks.errorHandler.accept(throwable);
        } catch (Throwable t) {
            ErrorReporter.throwIfFatal(t);
            // Keeps the original error as the first cause, so downstream still sees the error it
            // would have got without the handler.
            throwable = new CompositeException(throwable, t);
        }
        downstream.onError(throwable);
    }
}
