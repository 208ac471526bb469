/*
 * Links an upstream Subscription to an ErrorHandler2 downstream, and also holds a second resource
 * in itself as an AtomicReference. Requests go upstream only after validation. Every terminal
 * signal disposes the held resource before it is forwarded. cancel and dispose both cancel
 * upstream and dispose the resource.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSubscriber2<T> extends AtomicReference<Subscription2> implements Subscriber<T>, Subscription2, Subscription {
    private static final long serialVersionUID = -8612022020200669122L;
    public final AtomicReference<Subscription> upstream;
    public final ErrorHandler2<? super T> downstream;

    public ResultSubscriber2(ErrorHandler2<? super T> downstream) {
        this.upstream = new AtomicReference<>();
        this.downstream = downstream;
    }

    @Override // app.core.Subscriber
    public void onSubscribe(Subscription subscription) {
        // downstream.onSubscribe runs only when SubscriptionHelper.setOnce accepts the
        // subscription.
        if (SubscriptionHelper.setOnce(this.upstream, subscription)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override // app.core.Subscription
    public void requestUpstream(long n) {
        // Amounts that SubscriptionHelper.validate rejects are not forwarded. upstream.get()
        // requires onSubscribe to have already stored a subscription.
        if (SubscriptionHelper.validate(n)) {
            this.upstream.get().requestUpstream(n);
        }
    }

    @Override // app.core.Subscriber
    public void onComplete() {
        DisposalSupport.dispose(this);
        this.downstream.onComplete();
    }

    public void replaceResource(Subscription2 resource) {
        DisposalSupport.set(this, resource);
    }

    @Override // app.core.Subscription2
    public boolean isCancelled() {
        // Compares the upstream slot with the CANCELLED marker.
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override // app.core.Subscription
    public void cancel() {
        dispose();
    }

    @Override // app.core.Subscription2
    public void dispose() {
        SubscriptionHelper.cancel(this.upstream);
        DisposalSupport.dispose(this);
    }

    @Override // app.core.Subscriber
    public void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override // app.core.Subscriber
    public void onError(Throwable t) {
        DisposalSupport.dispose(this);
        this.downstream.onError(t);
    }
}
