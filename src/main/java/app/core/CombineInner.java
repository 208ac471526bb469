/*
 * Each source gets one instance holding its index, and it forwards every value, error and
 * completion to the parent tagged with that index. The instance is itself the reference to its
 * upstream subscription, which DisposalSupport sets once in onSubscribe and cancel disposes.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The observer of one source of a {@link CombineLatestCoordinator}: reports its signals with its index.
 */
public final class CombineInner<T, R> extends AtomicReference<Subscription2> implements Observer2<T> {

    public final CombineLatestCoordinator<T, R> parent;

    public final int index;

    public CombineInner(CombineLatestCoordinator<T, R> parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onNext(T t) {
        parent.innerValue(index, t);
    }

    @Override
    public void onError(Throwable e) {
        parent.innerError(index, e);
    }

    @Override
    public void onComplete() {
        parent.innerComplete(index);
    }

    public void cancel() {
        DisposalSupport.dispose(this);
    }
}
