/*
 * Forwards a source's items to downstream, and completes only after both that source and a second,
 * outer signal have finished. Values and terminal events go through ErrorDispatcher2, with this
 * object as its counter and errors as the shared error holder. An error from either side cancels
 * the upstream, and cancel also disposes cancelTask.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class RequestDrainSubscriber<T> extends AtomicInteger implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = -4592979584110982903L;

    public final ErrorHandler2<? super T> downstream;

    public final AtomicThrowable errors;

    public final OtherObserver cancelTask;

    public final AtomicReference<Subscription> upstream;

    public final AtomicLong requested;

    /**
     * done marks completion of the subscribed source, while outerDone marks completion reported
     * through outerComplete.
     */
    public volatile boolean done;

    public volatile boolean outerDone;

    public RequestDrainSubscriber(ErrorHandler2<? super T> downstream) {
        this.downstream = downstream;
        this.upstream = new AtomicReference<Subscription>();
        this.cancelTask = new OtherObserver(this);
        this.errors = new AtomicThrowable();
        this.requested = new AtomicLong();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        SubscriptionHelper.deferredSetOnce(upstream, requested, subscription);
    }

    @Override
    public void onNext(T value) {
        ErrorDispatcher2.emitValue(downstream, value, this, errors);
    }

    @Override
    public void onError(Throwable throwable) {
        SubscriptionHelper.cancel(upstream);
        ErrorDispatcher2.tryEmitError(downstream, throwable, this, errors);
    }

    @Override
    public void onComplete() {
        // Each side sets its own flag and then reads the other's, so whichever side finishes
        // second sees both flags set and emits the terminal event.
        done = true;
        if (outerDone) {
            ErrorDispatcher2.emitTerminal(downstream, this, errors);
        }
    }

    @Override
    public void request(long elements) {
        SubscriptionHelper.deferredRequest(upstream, requested, elements);
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(upstream);
        DisposalSupport.dispose(cancelTask);
    }

    public void outerError(Throwable throwable) {
        SubscriptionHelper.cancel(upstream);
        ErrorDispatcher2.tryEmitError(downstream, throwable, this, errors);
    }

    public void outerComplete() {
        outerDone = true;
        if (done) {
            ErrorDispatcher2.emitTerminal(downstream, this, errors);
        }
    }

}
