/*
 * Single source that creates per-subscriber state from a callable and hands it, together with the
 * state-updating function and the disposer, to a StateSubscription given to the observer. If
 * creating the state throws, the error is reported and delivered to the observer, and onSubscribe
 * is not called from here.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableSource2<T, S> extends SingleSource<T> {

    public final Callable<S> callable;
    public final BiFunction<S, Notification<T>, S> function;
    public final ThrowingConsumer<? super S> disposer;

    public CallableSource2(Callable<S> callable, BiFunction<S, Notification<T>, S> function, ThrowingConsumer<? super S> disposer) {
        this.callable = callable;
        this.function = function;
        this.disposer = disposer;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        S state;
        // The callable runs again for every subscription, so each subscriber starts from the
        // result of its own call.
        try {
            state = callable.call();
        } catch (Throwable ex) {
            ErrorReporter.reportError(ex);
            ErrorDispatcher.error(ex, observer);
            return;
        }
        observer.onSubscribe(new StateSubscription<T, S>(observer, function, disposer, state));
    }

}
