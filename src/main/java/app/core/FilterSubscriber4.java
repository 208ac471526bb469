/*
 * Tests every upstream item against a predicate and emits a single Boolean: false at the first
 * item that fails, or true if the source completes with all items passing. The done flag ensures
 * that only one terminal outcome reaches downstream.
 */
package app.core;

public final class FilterSubscriber4<T> extends AbstractSubscriber<Boolean> implements Subscriber<T> {

    private static final long serialVersionUID = -3521127104134758517L;
    public boolean done;
    public Subscription upstream;
    public final Predicate3<? super T> predicate;

    public FilterSubscriber4(ErrorHandler2<? super Boolean> delegate, Predicate3<? super T> predicate) {
        super(delegate);
        this.predicate = predicate;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;

            super.downstream.onSubscribe(this);

            // Everything is requested at once because the answer depends on seeing every item
            // until one fails.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        complete(true);
    }

    @Override
    public void cancel() {
        super.cancel();
        upstream.cancel();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        boolean b;

        try {
            b = predicate.test(t);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            upstream.cancel();
            onError(ex);
            return;
        }

        // A false test settles the answer, so upstream is cancelled and the done flag makes any
        // later items be ignored.
        if (!b) {
            done = true;
            upstream.cancel();
            complete(false);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        super.downstream.onError(t);
    }
}
