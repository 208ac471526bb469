/*
 * Receives one inner source's signals and forwards its success, error or completion to the parent
 * FlatMapSubscriber, keeping that source's subscription as its own AtomicReference value.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSingleObserver<R>
        extends AtomicReference<Subscription2>
        implements Observer3<R> {

    private static final long serialVersionUID = -3051469169682093892L;

    public final FlatMapSubscriber<?, R> parent;

    public InnerSingleObserver(FlatMapSubscriber<?, R> parent) {
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // setOnce stores the subscription a single time, and dispose cancels it through the same
        // reference.
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onSuccess(R value) {
        parent.innerSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        parent.innerError(e);
    }

    @Override
    public void onComplete() {
        parent.innerComplete();
    }

    public void dispose() {
        DisposalSupport.dispose(this);
    }
}
