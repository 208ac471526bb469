/*
 * Waits for one signal from upstream, then subscribes the mapper source with a
 * SingleValueSubscriber that holds the observed value or error for the downstream observer. Each
 * signal marks upstream as disposed and then calls emit.
 */
package app.core;

public final class ResultObserver<T, U> implements Observer3<T>, Subscription2 {
    public final SingleValueSubscriber<T> downstream;
    public final Source<U> mapper;
    public Subscription2 upstream;

    public ResultObserver(final Observer3<? super T> observer3, final Source<U> mapper) {
        this.downstream = new SingleValueSubscriber<T>(observer3);
        this.mapper = mapper;
    }

    @Override
    public void onSubscribe(final Subscription2 upstream) {
        if (DisposalSupport.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            // Downstream receives this object, so its dispose reaches both the upstream and the
            // inner subscriber.
            this.downstream.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(final T value) {
        // The value is stored on the inner subscriber before mapper is subscribed.
        this.upstream = DisposalSupport.DISPOSED;
        this.downstream.value = value;
        this.emit();
    }

    @Override
    public void onError(final Throwable error) {
        this.upstream = DisposalSupport.DISPOSED;
        this.downstream.error = error;
        this.emit();
    }

    @Override
    public void onComplete() {
        this.upstream = DisposalSupport.DISPOSED;
        this.emit();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
        this.upstream = DisposalSupport.DISPOSED;
        SubscriptionHelper.dispose(this.downstream);
    }

    @Override
    public boolean isDisposed() {
        // Disposal state is read from the inner subscriber's reference, not from upstream.
        return SubscriptionHelper.isDisposed(this.downstream.get());
    }

    public void emit() {
        this.mapper.subscribe(this.downstream);
    }
}
