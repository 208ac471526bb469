package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class InnerSubscription<T> extends AtomicLong implements Subscription, Subscription2 {

    private static final long SERIAL_VERSION = -4453897557930727610L;

    public static final long CANCELLED = Long.MIN_VALUE;

    public final PublishSubscriber<T> parent;

    public final ErrorHandler2<? super T> subscriber;

    public final AtomicLong requested;

    public boolean fused;

    public boolean done;

    public Object value;

    public InnerSubscription(PublishSubscriber<T> parent, ErrorHandler2<? super T> subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
        this.requested = new AtomicLong();
    }

    @Override
    public boolean isCancelled() {
        return get() == CANCELLED;
    }

    @Override
    public void cancel() {
        dispose();
    }

    @Override
    public void dispose() {
        if (getAndSet(CANCELLED) != CANCELLED) {
            parent.remove(this);
            parent.drain();
        }
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            if (BackpressureHelper.addCap(this, n) == CANCELLED) {
                return;
            }

            BackpressureHelper.addValue(requested, n);
            parent.drain();
            parent.downstream.replay(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <U> U getValue() {
        return (U)value;
    }

    public long produced(long n) {
        return BackpressureHelper.subtractCap(this, n);
    }
}
