/*
 * Inner observer that reports to its ParentObserver. The first item and a completion both count as
 * the inner source completing, and an error is passed on. It keeps its own subscription, stored
 * through DisposalSupport.setOnce.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletionObserver<T, U> extends AtomicReference<Subscription2> implements Observer3<Object> {

    private static final long serialVersionUID = 8663801314800248617L;
    public final ParentObserver<T, U> parent;

    public CompletionObserver(ParentObserver<T, U> parent) {
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onNext(Object t) {
        parent.innerComplete();
    }

    @Override
    public void onError(Throwable e) {
        parent.innerError(e);
    }

    @Override
    public void onComplete() {
        parent.innerComplete();
    }
}
