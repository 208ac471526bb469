/*
 * Base for an observer that sits between an upstream Subscription2 and a downstream Observer2 and
 * can fuse with a queue-capable upstream. onSubscribe validates and stores the upstream, keeps it
 * as queueSubscription when it also implements BaseDisposableObserver, then hands itself
 * downstream between the beforeDownstream and afterDownstream hooks. The done flag lets only the
 * first terminal signal through: later completions are dropped and later errors go to
 * Plugins.onError. isEmpty and clear delegate to the fused upstream, while offer and offerTwo end
 * by throwing UnsupportedOperationException.
 */
package app.core;

public abstract class BasicFuseableSubscriber<T, R> implements Observer2<T>, BaseDisposableObserver<R> {

    public final Observer2<? super R> downstream;
    
    public Subscription2 upstream;

    public BaseDisposableObserver<T> queueSubscription;

    public boolean done;

    /**
     * Holds the non-zero mode granted by the upstream in transitiveBoundaryFusion; it stays 0
     * while fusion is refused or never requested.
     */
    public int sourceMode;

    public BasicFuseableSubscriber(Observer2<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof BaseDisposableObserver) {
                @SuppressWarnings("unchecked")
                BaseDisposableObserver<T> qs = (BaseDisposableObserver<T>) d;
                this.queueSubscription = qs;
            }

            // A subclass returning false keeps the upstream stored but never calls
            // downstream.onSubscribe or afterDownstream.
            if (beforeDownstream()) {
                downstream.onSubscribe(this);

                afterDownstream();
            }
        }
    }
    
    public boolean beforeDownstream() {
        return true;
    }

    public void afterDownstream() {
        // default empty
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * Upstream is disposed before the error is emitted so no more items follow it;
     * ErrorReporter.throwIfFatal sees the throwable first.
     */
    public final void fail(Throwable t) {
        ErrorReporter.throwIfFatal(t);
        upstream.dispose();
        onError(t);
    }
    
    @Override
    public void dispose() {
        upstream.dispose();
    }

    public final int transitiveBoundaryFusion(int mode) {
        BaseDisposableObserver<T> qs = queueSubscription;
        // mode bit 4 stops fusion here
        if (qs == null || (mode & 4) != 0) {
            // With no queue-capable upstream nothing is asked; 0 means no fusion.
            return 0;
        }

        // For example, asking for mode 3 and getting 1 back sets sourceMode to 1.
        int m = qs.requestFusion(mode);
        if (m != 0) {
            sourceMode = m;
        }
        return m;
    }

    @Override
    public boolean isEmpty() {
        // Relies on onSubscribe having stored a queue-capable upstream; queueSubscription is
        // otherwise null.
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public final boolean offer(R e) {
        short key = (short) (KeySourceD.next() ^ 0xffff9bb0);
        short offset = (short) (KeySourceD.next() ^ 0xffffd0e1);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            chars[count] = codec.fromIndex(key + count + codec.toIndex(codePoint) - offset);
            count++;
        }
        throw new UnsupportedOperationException(new String(chars, 0, count));
    }

    @Override
    public final boolean offerTwo(R v1, R v2) {
        throw new UnsupportedOperationException(StringDecoder.decodeWithOffset("", (short) (KeyProviderD.next() ^ 0xffff9baf)));
    }

}
