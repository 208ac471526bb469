/*
 * Samples an upstream that is requested without bound: onNext only overwrites the single stored
 * value. A scheduler task, started in onSubscribe and held in resources, drives emission by
 * repeatedly invoking this object as the Runnable. emitValue hands the latest value downstream
 * against the downstream's own request count. Terminal signals and cancel dispose that scheduled
 * task.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits an item on a periodic basis.
 *
 * @param <T>
 *          the value type
 */
public abstract class PeriodicSubscriber<T>
        extends AtomicReference<T>
        implements Subscriber<T>, Subscription, Runnable {

    private static final long serialVersionUID = -3517602651313910099L;

    public final ErrorHandler2<? super T> downstream;

    public final long period;

    public final TimeUnit unit;

    public final Scheduler3 scheduler;

    public final Arbiter resources;

    public final AtomicLong requested;

    public Subscription upstream;

    public PeriodicSubscriber(ErrorHandler2<? super T> downstream, long period, TimeUnit unit,
                            Scheduler3 scheduler) {
        this.requested = new AtomicLong();
        this.resources = new Arbiter();
        this.downstream = downstream;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(upstream, subscription)) {
            upstream = subscription;

            // Downstream receives this object as its Subscription before any periodic run is
            // scheduled, so its request calls can land before emissions start.
            downstream.onSubscribe(this);

            // The initial delay equals the period, so the first sample is taken one full period
            // after subscribing.
            resources.set(scheduler.schedulePeriodically(this, period, period, unit));

            // Upstream is never throttled; the sampling by time is what limits the output.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T item) {
        // Each item replaces the previous one, so only the newest value since the last emission
        // survives.
        lazySet(item);
    }

    @Override
    public void onError(Throwable throwable) {
        clearResources();

        downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
        // The periodic task is disposed before finishComplete runs, so no further emitValue runs
        // start after completion begins.
        clearResources();

        finishComplete();
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.isValidRequest(n)) {
            BackpressureHelper.add(requested, n);
        }
    }

    @Override
    public void cancel() {
        clearResources();
        upstream.cancel();
    }

    /**
     * Emits the latest stored item if one is present and it has been requested.
     */
    public void emitValue() {
        // getAndSet(null) takes the value and clears it in one step, so each stored item is
        // emitted at most once.
        T v = getAndSet(null);

        if (v != null) {
            long r = requested.get();
            // With a stored value but zero outstanding requests, the subscription is cancelled and
            // an error is signalled instead of buffering the value.
            if (r != 0L) {
                downstream.onNext(v);

                // Lowers requested by one for the item just sent.
                BackpressureHelper.produced(requested, 1);
            } else {
                cancel();

                downstream.onError(new CustomRuntimeException(StringDecoder.decodeShifted("", (short)(KeyProvider.nextInt()^0x1600))));
            }
        }
    }

    public void clearResources() {
        DisposalSupport.dispose(resources);
    }

    /**
     * Called from {@link #onComplete()} after the periodic task has been cleared.
     */
    public abstract void finishComplete();
}
