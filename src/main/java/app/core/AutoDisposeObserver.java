/*
 * Keeps the single subscription an observer receives and lets subclasses cancel it through
 * unsubscribe. onSubscribe stores the subscription only when the validation helper accepts it, and
 * only then calls the onSubscribed hook.
 */
package app.core;

public abstract class AutoDisposeObserver<T> implements Observer2<T> {

    private Subscription2 subscription;

    @Override
    public final void onSubscribe(Subscription2 s) {
        if (ReferenceUtil.validateDisposable(subscription, s, getClass())) {
            subscription = s;
            onSubscribed();
        }
    }

    public void onSubscribed() {
        // default empty
    }

    /**
     * Disposes the current subscription and marks it as disposed.
     */
    public final void unsubscribe() {
        // The disposed marker goes into the field before dispose is called, so the field no longer
        // holds the live subscription once this returns.
        Subscription2 s = subscription;
        subscription = DisposalSupport.DISPOSED;
        s.dispose();
    }
}
