package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The observer of the single-value source that {@link FlatMapObserver3} maps an item to: its value or error goes
 * to the downstream, and its handle takes the place of the parent's.
 */
public final class FlatMapInnerObserver<R> implements Emitter3<R> {

    public final AtomicReference<Subscription2> parent;

    public final Observer3<? super R> downstream;

    public FlatMapInnerObserver(AtomicReference<Subscription2> parent, Observer3<? super R> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.replace(parent, d);
    }

    @Override
    public void onNext(R value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
