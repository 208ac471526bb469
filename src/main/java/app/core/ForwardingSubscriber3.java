/*
 * Inner observer for a SingleCompleteObserver. Completion, items and errors go straight to that
 * observer's downstream. Each incoming subscription is put into the delegate's holder through
 * replace.
 */
package app.core;

public final class ForwardingSubscriber3 implements Observer2 {
    public final SingleCompleteObserver delegate;

    public ForwardingSubscriber3(SingleCompleteObserver singleCompleteObserver) {
        this.delegate = singleCompleteObserver;
    }

    @Override // app.core.Observer2
    public void onComplete() {
        this.delegate.downstream.onComplete();
    }

    @Override // app.core.Observer2
    public void onSubscribeForward(Subscription2 subscription) {
        this.delegate.holder.replace(subscription);
    }

    @Override // app.core.Observer2
    public void onNext(Object obj) {
        this.delegate.downstream.onNext(obj);
    }

    @Override // app.core.Observer2
    public void onError(Throwable th) {
        this.delegate.downstream.onError(th);
    }
}
