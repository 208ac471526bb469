/*
 * Reduces an upstream stream to a single Boolean. It requests every item, tests each one with the
 * predicate, and sends false downstream at the first item that fails, or true when upstream
 * completes with every item passing. The done flag and the upstream reference are shared by all
 * callbacks. Once done is set, later items are ignored and later errors go to Plugins.onError
 * instead of downstream. Cancellation is recorded by replacing upstream with
 * SubscriptionHelper.CANCELLED, which isDisposed checks.
 */
package app.core;

public final class FilterSubscriber2<T> implements Subscriber<T>, Subscription2 {
    public boolean done;
    public final Emitter3<? super Boolean> downstream;
    public final Predicate3<? super T> predicate;
    public Subscription upstream;

    public FilterSubscriber2(Emitter3<? super Boolean> actual, Predicate3<? super T> predicate) {
        this.downstream = actual;
        this.predicate = predicate;
    }

    @Override
    public void dispose() {
        this.upstream.cancel();
        this.upstream = SubscriptionHelper.CANCELLED;
    }

    @Override
    public boolean isDisposed() {
        return this.upstream == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onSubscribe(Subscription d) {
        // validate decides whether this subscription is accepted. The downstream receives this
        // object as its handle before the unbounded request, so it can dispose it before the first
        // item arrives.
        if (SubscriptionHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
            d.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        if (!this.done) {
            boolean passed;
            try {
                passed = this.predicate.test(t);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                // done is still false at this point, so onError passes the predicate's failure
                // downstream rather than to Plugins.
                onError(e);
                return;
            }
            if (!passed) {
                // Setting done keeps a completion or error that arrives after the cancel from
                // producing a second result.
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onNext(false);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.done) {
            Plugins.onError(t);
            return;
        }
        this.done = true;
        this.upstream = SubscriptionHelper.CANCELLED;
        this.downstream.onError(t);
    }

    @Override
    public void onComplete() {
        // Completing without a failing item means every item passed; an upstream that completes
        // with no items also yields true.
        if (!this.done) {
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onNext(true);
        }
    }
}
