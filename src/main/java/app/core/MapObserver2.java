/*
 * Passes each item to downstream as it is, and gives itself to downstream as the subscription. The
 * upstream is kept in a plain field. The inherited reference is disposed on onError, onComplete
 * and dispose, before anything is forwarded.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class MapObserver2<T, R> extends AtomicReference<Subscription2> implements Observer2<R>, Subscription2 {

    private static final long SERIAL_VERSION = 854110278590336484L;

    public final Observer2<? super R> downstream;


    public Subscription2 upstream;

    public MapObserver2(Observer2<? super R> downstream) {
        this.downstream = downstream;
    }


    @Override
    public void onSubscribe(Subscription2 s) {
        // validate rejects a second subscription, so only the first upstream is kept and
        // downstream is told only once.
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(R t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        DisposalSupport.dispose(this);
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        DisposalSupport.dispose(this);
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // The upstream is cancelled first, and then this object's own reference is disposed.
        upstream.dispose();
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
