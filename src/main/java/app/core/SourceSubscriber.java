/*
 * Relays items and errors from an upstream Subscription to downstream. On the first onComplete it
 * does not complete: it marks itself done, drops its upstream and schedules itself on source. Only
 * a later onComplete reaches downstream. The AtomicReference slot holds a Subscription2 set via
 * onData and released by cancel.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** * SUBSCRIBER THAT HANDS OFF TO A SOURCE ON COMPLETION */

public final class SourceSubscriber<T> extends AtomicReference<Subscription2>
        implements Subscriber<T>, Disposable, Subscription {


    /** * PRIVATE FIELDS */

    private static final long serialVersion = -7346385463600070225L;

    //DOWNSTREAM SUBSCRIBER
    public final ErrorHandler2<? super T> downstream;

    //UPSTREAM SUBSCRIPTION
    public Subscription subscription;

    //SOURCE
    public Scheduler source;

    //DONE FLAG
    public boolean done;


    /** * CONSTRUCTOR */

    public SourceSubscriber(ErrorHandler2<? super T> downstream, Scheduler source) {
        this.downstream = downstream;
        this.source = source;
    }


    /** REQUEST */

    @Override
    public void request(long n) {
        // Calling request before onSubscribe throws NullPointerException, because subscription is
        // still null.
        subscription.request(n);
    }


    /** CANCEL */

    @Override
    public void cancel() {
        // Upstream is cancelled first, then the Subscription2 held in this reference is disposed.
        subscription.cancel();
        DisposalSupport.dispose(this);
    }


    /** ON SUBSCRIBE */

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce receives the field's current value, so the assignment below is what records s.
        // Downstream receives this object, so its request and cancel calls route through here.
        if (SubscriptionHelper.setOnce(this.subscription, s)) {
            this.subscription = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }


    /** ON COMPLETE */

    @Override
    public void onComplete() {
        if (done) {
            downstream.onComplete();
        } else {
            // The first completion replaces upstream with the CANCELLED marker. It also clears
            // source before scheduling, so a later completion takes the branch above.
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            Scheduler src = source;
            source = null;
            src.schedule(this);
        }
    }


    /** ON DATA */

    @Override
    public void onData(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

}
