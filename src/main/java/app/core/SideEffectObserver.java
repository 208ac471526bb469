/*
 * Forwards each signal and runs the parent's hooks around it. The callbacks come from
 * SideEffectObservable's fields. Terminal signals and dispose set upstream to DISPOSED before
 * runFinally. A hook that throws turns into a downstream error, or into a Plugins report where no
 * downstream signal is left to carry it.
 */
package app.core;

/**
 * The observer of {@link SideEffectObservable}: runs the operator's callbacks on subscription, on each signal,
 * on disposal, and once after the end, and hands the signals on.
 */
public final class SideEffectObserver<T> implements Observer3<T>, Subscription2 {

    public final Observer3<? super T> downstream;

    public final SideEffectObservable<T> parent;

    public Subscription2 upstream;

    public boolean done;

    public SideEffectObserver(Observer3<? super T> downstream, SideEffectObservable<T> parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        try {
            // The hook runs before validation. If it throws, the new handle is disposed, the state
            // is marked disposed, and the downstream gets the error from ErrorDispatcher instead
            // of this observer.
            parent.onSubscribe.accept(d);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            d.dispose();
            this.upstream = DisposalSupport.DISPOSED;
            ErrorDispatcher.error(e, downstream);
            return;
        }
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        try {
            // A throwing onNext hook disposes the upstream and ends the stream through onError,
            // which then runs the onError hook too.
            parent.onNext.accept(t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            Plugins.onError(e);
            return;
        }
        done = true;
        try {
            // If the error hook itself throws, the downstream sees both errors in one
            // CompositeException.
            parent.onError.accept(e);
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            e = new CompositeException(e, ex);
        }
        // upstream is marked disposed before the downstream signal, so isDisposed is true during
        // the downstream's onError. runFinally runs only after the downstream returns.
        upstream = DisposalSupport.DISPOSED;
        downstream.onError(e);
        runFinally();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        // done is set only after the hook succeeds. A throwing hook can then still take the
        // onError path, which would return early if done were already true.
        try {
            parent.onComplete.run();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            onError(e);
            return;
        }
        done = true;
        upstream = DisposalSupport.DISPOSED;
        downstream.onComplete();
        runFinally();
    }

    @Override
    public void dispose() {
        try {
            // A failing onDispose hook is reported to Plugins rather than thrown. The upstream is
            // still disposed and the finally hook still runs.
            parent.onDispose.run();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            Plugins.onError(e);
        }
        upstream.dispose();
        upstream = DisposalSupport.DISPOSED;
        runFinally();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * Failures of the finally hook go to Plugins, since a terminal signal has already been sent.
     */
    void runFinally() {
        try {
            parent.onFinally.run();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            Plugins.onError(e);
        }
    }
}
