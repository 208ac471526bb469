package app.core;

public final class SafeObserver<T> implements Observer2<T> {

    public final Observer2<? super T> downstream;
    public final ResourceArray disposables;

    public Subscription2 upstream;

    public boolean done;

    public volatile boolean ready;

    public SafeObserver(Observer2<? super T> downstream, ResourceArray disposables) {
        this.downstream = downstream;
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(final Subscription2 d) {
        if (DisposalSupport.validate(upstream, d)) {
            upstream = d;
            disposables.setResource(0, d);
        }
    }

    @Override
    public void onNext(final T t) {
        if (done) {
            downstream.onNext(t);
        } else {
            if (ready) {
                done = true;
                downstream.onNext(t);
            }
        }
    }

    @Override
    public void onError(final Throwable e) {
        disposables.dispose();
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        disposables.dispose();
        downstream.onComplete();
    }
}
