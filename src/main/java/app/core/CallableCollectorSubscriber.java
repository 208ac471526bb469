/*
 * Folds every upstream item into the container u with the collector, and emits u once through
 * downstream.onNext when upstream completes. It asks upstream for an unbounded count. The done
 * flag makes sure downstream sees at most one terminal signal. It is also the disposable handed to
 * downstream, and disposing it cancels the upstream subscription.
 */
package app.core;

/**
 * The subscriber of {@link CallableCollector}: takes all upstream items into one container through the collector
 * and hands the container to the single-value downstream at the end.
 */
public final class CallableCollectorSubscriber<T, U> implements ErrorHandler2<T>, Subscription2 {

    public final Emitter3<? super U> downstream;

    public final BiConsumerThrows<? super U, ? super T> collector;

    public final U u;

    public Subscription upstream;

    public boolean done;

    @SuppressWarnings("unchecked")
    public CallableCollectorSubscriber(Emitter3<? super U> downstream, Object u, BiConsumerThrows<? super U, ? super T> collector) {
        this.downstream = downstream;
        this.collector = collector;
        this.u = (U) u;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only the first subscription is accepted; validate decides what happens to a second one.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        // Items that arrive after a failure or completion are dropped.
        if (done) {
            return;
        }
        try {
            collector.accept(u, t);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            // A collector failure cancels upstream first so no more items arrive, then goes
            // through onError; done then turns later items into no-ops.
            upstream.cancel();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // A second error cannot go downstream, which has already had its terminal signal, so
            // it is handed to Plugins.onError.
            Plugins.onError(t);
            return;
        }
        done = true;
        upstream = SubscriptionHelper.CANCELLED;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        upstream = SubscriptionHelper.CANCELLED;
        // Completion is delivered as the single value u; downstream.onComplete is not called
        // anywhere in this class.
        downstream.onNext(u);
    }

    @Override
    public void dispose() {
        upstream.cancel();
        upstream = SubscriptionHelper.CANCELLED;
    }

    @Override
    public boolean isDisposed() {
        // Also true after onError or onComplete, since both replace upstream with CANCELLED.
        return upstream == SubscriptionHelper.CANCELLED;
    }
}
