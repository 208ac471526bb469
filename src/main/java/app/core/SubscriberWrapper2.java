package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The observer of {@link SubscribeOperator}: hands on the items of the main source and, when it completes,
 * subscribes to the completing source and completes after it; the downstream keeps one handle for both.
 */
public final class SubscriberWrapper2<T> extends AtomicReference<Subscription2> implements Observer2<T>, Disposable, Subscription2 {

    public final Observer2<? super T> downstream;

    public Scheduler other;

    public boolean inCompletable;

    public SubscriberWrapper2(Observer2<? super T> downstream, Scheduler other) {
        this.downstream = downstream;
        this.other = other;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.setOnce(this, d) && !inCompletable) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onData(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        if (inCompletable) {
            downstream.onComplete();
        } else {
            inCompletable = true;
            DisposalSupport.replace(this, null);
            Scheduler cs = other;
            other = null;
            cs.subscribe(this);
        }
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }
}
