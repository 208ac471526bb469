package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The observer of the completing source that {@link ConcurrentObserver} waits for besides its main source: its
 * completion lets the parent end, its error ends the parent at once.
 */
public final class OtherObserver extends AtomicReference<Subscription2> implements Disposable {

    public final ConcurrentObserver<?> parent;

    public OtherObserver(ConcurrentObserver<?> parent) {
        this.parent = parent;
    }

    @Override
    public void onData(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onComplete() {
        parent.setReady();
    }

    @Override
    public void onError(Throwable th) {
        parent.fail(th);
    }
}
