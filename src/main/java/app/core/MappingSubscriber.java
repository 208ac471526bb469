/*
 * Turns one outcome into a Boolean for the downstream. A success emits whether the result matches
 * value by Reflect.isEqual, completion without a result emits false, and errors pass through
 * unchanged. The object also serves as the downstream's subscription, forwarding disposal to the
 * upstream saved in onSubscribe.
 */
package app.core;

public final class MappingSubscriber implements Observer3<Object>, Subscription2 {
    public final Object value;
    public final Emitter3<? super Boolean> downstream;

    public Subscription2 upstream;

    public MappingSubscriber(Emitter3<? super Boolean> actual, Object value) {
        this.downstream = actual;
        this.value = value;
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Replacing upstream with DISPOSED before signalling means later dispose or isDisposed
        // calls reach the marker, not the finished source.
        upstream = DisposalSupport.DISPOSED;
        downstream.onNext(Reflect.isEqual(value, this.value));
    }

    @Override
    public void onError(Throwable e) {
        upstream = DisposalSupport.DISPOSED;
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        upstream = DisposalSupport.DISPOSED;
        downstream.onNext(false);
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void dispose() {
        upstream.dispose();
        upstream = DisposalSupport.DISPOSED;
    }
}
