/*
 * Turns a source's signals into one Boolean for an Emitter3. The first item yields false, a
 * completion yields true, and an error passes through unchanged. It hands itself downstream as the
 * Subscription2, so dispose and isDisposed forward to whatever upstream currently holds.
 */
package app.core;

public final class AllObserver<T> implements Observer3<T>, Subscription2 {
    public final Emitter3<? super Boolean> downstream;

    public Subscription2 upstream;

    public AllObserver(Emitter3<? super Boolean> actual) {
        this.downstream = actual;
    }

    @Override public void onSubscribe(Subscription2 d) {
        // validate rejects a second subscription; only the first accepted Subscription2 is stored
        // and announced downstream.
        if (DisposalSupport.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override public void onNext(T t) {
        // One item is enough to decide the answer, so upstream is swapped for the DISPOSED marker
        // before false is sent.
        upstream = DisposalSupport.DISPOSED;
        downstream.onNext(false);
    }

    @Override public void onError(Throwable t) {
        upstream = DisposalSupport.DISPOSED;
        downstream.onError(t);
    }

    @Override public void onComplete() {
        upstream = DisposalSupport.DISPOSED;
        downstream.onNext(true);
    }

    @Override public void dispose() {
        upstream.dispose();
        upstream = DisposalSupport.DISPOSED;
    }

    @Override public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
