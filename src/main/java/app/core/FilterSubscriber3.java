/*
 * Forwards items while the predicate holds and completes the stream on the first item that fails
 * it. It hands itself downstream as the subscription, so requests and cancellation go straight to
 * upstream. The done flag keeps terminal signals single: once set, items are ignored, extra
 * completions dropped and extra errors sent to Plugins.onError.
 */
package app.core;

public final class FilterSubscriber3<T> implements Subscriber<T>, Subscription {

    public final ErrorHandler2<? super T> downstream;

    public final Predicate3<? super T> predicate;

    public Subscription upstream;

    public boolean done;

    public FilterSubscriber3(ErrorHandler2<? super T> actual, Predicate3<? super T> predicate) {
        this.downstream = actual;
        this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        boolean b;

        try {
            b = predicate.test(t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            upstream.cancel();
            onError(e);
            return;
        }

        if (b) {
            downstream.onNext(t);
        } else {
            // done is set first so items still arriving after the cancel are ignored.
            done = true;
            upstream.cancel();
            downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

}
