/*
 * Sits between an upstream Subscription2 and a downstream Disposable and passes completion and
 * errors through unchanged. onData gives downstream this object rather than the subscription, so
 * downstream disposal goes through dispose here. isDisposed and dispose need onData to have stored
 * upstream first.
 */
package app.core;

public final class ForwardingObserver2 implements Disposable, Subscription2 {
    public final Disposable downstream;
    public Subscription2 upstream;

    public ForwardingObserver2(Disposable downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onData(Subscription2 subscription) {
        if (DisposalSupport.validate(upstream, subscription)) {
            this.upstream = subscription;
            downstream.onData(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void dispose() {
        upstream.dispose();
        // Marks this link as disposed once the upstream has been disposed.
        upstream = DisposalSupport.DISPOSED;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
