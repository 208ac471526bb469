/*
 * Relays a main source to a downstream Observer2 while a second source, observed through
 * OtherObserver, can end the stream early. When either side terminates, it disposes the other
 * side. A main error or completion disposes otherSubscriber, and onSourceError or onSourceComplete
 * dispose the main upstream. Every emission goes through ErrorDispatcher2, which receives this
 * object (an AtomicInteger) and the shared ErrorCollector on each call.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DrainingObserver2<T, U> extends AtomicInteger implements Observer2<T>, Subscription2 {
    private static final long serialVersionUID = 1418547743690811973L;

    public final Observer2<? super T> downstream;

    /**
     * Main subscription, set once in onSubscribe; isDisposed reports its state.
     */
    public final AtomicReference<Subscription2> upstream;

    public final OtherObserver otherSubscriber;

    public final ErrorCollector errors;

    public DrainingObserver2(Observer2<? super T> downstream) {
        this.downstream = downstream;
        this.upstream = new AtomicReference<>();
        this.otherSubscriber = new OtherObserver(this);
        this.errors = new ErrorCollector();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.setOnce(upstream, d);
    }

    @Override
    public void onNext(T t) {
        ErrorDispatcher2.emitSingleValue(downstream, t, this, errors);
    }

    @Override
    public void onError(Throwable e) {
        // The other source is disposed before the error is forwarded.
        DisposalSupport.dispose(otherSubscriber);
        ErrorDispatcher2.tryEmitSingleError(downstream, e, this, errors);
    }

    @Override
    public void onComplete() {
        DisposalSupport.dispose(otherSubscriber);
        ErrorDispatcher2.emitSingleTerminal(downstream, this, errors);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(upstream.get());
    }

    @Override
    public void dispose() {
        // Disposes both sides, so neither source keeps running after cancellation.
        DisposalSupport.dispose(upstream);
        DisposalSupport.dispose(otherSubscriber);
    }

    /**
     * Disposes the main upstream, then forwards the error through the same dispatcher and
     * collector that onError uses.
     */
    public void onSourceError(Throwable ex) {
        DisposalSupport.dispose(upstream);
        ErrorDispatcher2.tryEmitSingleError(downstream, ex, this, errors);
    }

    public void onSourceComplete() {
        DisposalSupport.dispose(upstream);
        ErrorDispatcher2.emitSingleTerminal(downstream, this, errors);
    }
}
