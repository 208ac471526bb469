/*
 * Sits between a source and its downstream observer. It registers itself as the downstream's
 * subscription, forwards a value or an error, and after either one, or on dispose, runs the
 * action. The counter this class extends stays 0 until the action is claimed, and compareAndSet
 * makes it 1, so the action runs at most once even when an event and a dispose race.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The emitter of {@link MappedPublisher}: hands on the value or error, then runs the action once, whether the
 * source ended or the downstream disposed.
 */
public final class ActionObserver<T> extends AtomicInteger implements Emitter3<T>, Subscription2 {

    public final Emitter3<? super T> downstream;

    public final Action onFinally;

    public Subscription2 upstream;

    public ActionObserver(Emitter3<? super T> downstream, Action onFinally) {
        this.downstream = downstream;
        this.onFinally = onFinally;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
        runFinally();
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
        runFinally();
    }

    @Override
    public void dispose() {
        upstream.dispose();
        runFinally();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    void runFinally() {
        if (compareAndSet(0, 1)) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                // An exception from the action is given to ErrorReporter.throwIfFatal and then to
                // Plugins.onError rather than being thrown here.
                ErrorReporter.throwIfFatal(ex);
                Plugins.onError(ex);
            }
        }
    }
}
