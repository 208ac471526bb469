/*
 * Forwards only the termination signals from upstream to downstream. It gives downstream itself as
 * the subscription and acts as a fusable queue that is always empty. Disposal and its state are
 * delegated to the upstream subscription, which is set in onData.
 */
package app.core;

public final class IgnoreElementsSubscriber extends UnsupportedQueue<Void> implements CompletionObserver {

    public final Observer2<?> downstream;

    public Subscription2 upstream;

    public IgnoreElementsSubscriber(Observer2<?> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onData(Subscription2 d) {
        if (DisposalSupport.validate(upstream, d)) {
            upstream = d;

            // Downstream receives this object rather than upstream, so its fusion requests and
            // queue calls land here.
            downstream.onData(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // upstream is set only by onData, so this call must come after it.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public int requestFusion(int mode) {
        // Grants only bit 2 of the requested mode, and 0 when that bit was not requested.
        return mode & 2;
    }

    @Override
    public Void poll() throws Exception {
        // Always null, which matches isEmpty returning true: no element is ever passed on.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to do
    }
}
