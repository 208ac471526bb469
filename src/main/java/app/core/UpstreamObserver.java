package app.core;

public final class UpstreamObserver<T> extends SubscriberBase<T> implements Emitter3<T> {

    private static final long serialVersionUID = 3786543492451018833L;

    // 上游，发布数据
    public Subscription2 upstream;

    public UpstreamObserver(Observer2<? super T> observer) {
        super(observer);
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.replace(upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        emitValue(value);
    }

    @Override
    public void onError(Throwable e) {
        emitError(e);
    }

    @Override
    public void dispose() {
        super.dispose();
        upstream.dispose();
    }

}
