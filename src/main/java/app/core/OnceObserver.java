/*
 * Forwards the first terminal event to a downstream consumer after disposing collected
 * subscriptions, gated by an AtomicBoolean that can be shared among several such observers.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceObserver implements Disposable {
    private final CompositeDisposable disposable;
    private final Disposable downstream;
    private final AtomicBoolean done;

    public OnceObserver(CompositeDisposable composite, AtomicBoolean done, Disposable downstream) {
        this.disposable = composite;
        this.done = done;
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        // Only the first caller across everyone sharing done wins the flag; it disposes the
        // composite before signalling completion.
        if (done.compareAndSet(false, true)) {
            disposable.dispose();
            downstream.onComplete();
        }
    }

    @Override
    public void onData(Subscription2 d) {
        // Subscriptions are collected so a later terminal event can dispose all of them at once.
        disposable.add(d);
    }

    @Override
    public void onError(Throwable t) {
        if (done.compareAndSet(false, true)) {
            disposable.dispose();
            downstream.onError(t);
        } else {
            // Errors that arrive after termination go to the global Plugins handler rather than
            // downstream.
            Plugins.onError(t);
        }
    }
}
