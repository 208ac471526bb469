/*
 * Answers whether any upstream item matches a predicate. It requests every item and tests each
 * one. On the first match it cancels upstream and emits true. If upstream completes with no match,
 * it emits false. Errors, including exceptions thrown by the predicate, go downstream once. The
 * done flag stops any further signal, and later errors go to Plugins.onError. Setting upstream to
 * CANCELLED is what makes isDisposed report true.
 */
package app.core;

public final class PredicateSingleObserver<T> implements Subscriber<T>, Subscription2 {

    public final Emitter3<? super Boolean> downstream;

    public final Predicate3<? super T> predicate;

    public Subscription upstream;

    public boolean done;

    public PredicateSingleObserver(Emitter3<? super Boolean> downstream, Predicate3<? super T> predicate) {
        this.downstream = downstream;
        this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A second subscription is not accepted when validate rejects it; only the first becomes
        // upstream.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Requests without limit, because a match may come at any item and every item must be
            // tested.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        // Completion reached without a match, so the answer is false.
        this.upstream = SubscriptionHelper.CANCELLED;
        downstream.onNext(false);
    }

    @Override
    public boolean isDisposed() {
        return (upstream == SubscriptionHelper.CANCELLED);
    }

    @Override
    public void dispose() {
        this.upstream.cancel();
        this.upstream = SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onSuccess(T t) {
        if (done) {
            return;
        }

        boolean b;

        try {
            b = predicate.test(t);
        } catch (Throwable ex) {
            // The predicate failed: upstream is cancelled first, then onError runs while done is
            // still false, so downstream gets the exception.
            ErrorReporter.throwIfFatal(ex);
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
            onError(ex);
            return;
        }

        // A false result does nothing, so the observer keeps waiting for more items or for
        // completion.
        if (b) {
            done = true;
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
            downstream.onNext(true);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (done) {
            // A terminal signal was already sent, so a later error is sent to the global handler
            // instead of downstream.
            Plugins.onError(throwable);
            return;
        }

        this.done = true;
        this.upstream = SubscriptionHelper.CANCELLED;
        downstream.onError(throwable);
    }
}
