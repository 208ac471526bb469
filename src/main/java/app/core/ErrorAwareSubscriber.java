/*
 * A subscriber that cancels its receiver and then completes downstream on completion, and routes
 * errors through signal from SubscriberBase.
 */
package app.core;

public final class ErrorAwareSubscriber<T> extends SubscriberBase<T, Throwable> {

    private static final long serialVersionUID = -2680129890138081029L;

    public ErrorAwareSubscriber(
            ErrorHandler2<? super T> subscriber,
            Flowable<Throwable> subscribable,
            Subscription subscription
    ) {
        super(subscriber, subscribable, subscription);
    }

    @Override
    public void onComplete() {
        receiver.cancel();
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // Errors go to signal rather than straight to downstream.onError.
        signal(t);
    }
}
