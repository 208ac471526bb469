package app.core;

import java.util.NoSuchElementException;

public final class SingleElementSubscriber<T> extends AbstractSubscriber<T> implements Subscriber<T> {
    private static final long SERIAL_VERSION = 4066607327284737757L;

    /**
     * The target position.
     */
    public final long index;

    /**
     * The value emitted if the sequence completes before the target position.
     */
    public final T defaultValue;

    /**
     * Indicates a NoSuchElementException should be signalled if there is no default value
     * and the sequence completed before the target item at {@link #index}.
     */
    public final boolean hasDefault;

    /**
     * The upstream subscription.
     */
    public Subscription s;

    /**
     * The current item's zero-based index.
     */
    public long count;

    public boolean done;

    public SingleElementSubscriber(ErrorHandler2<? super T> actual, long index, T defaultValue, boolean hasDefault) {
        super(actual);
        this.index = index;
        this.defaultValue = defaultValue;
        this.hasDefault = hasDefault;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.s, s)) {
            this.s = s;
            downstream.onSubscribe(this);
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        long c = count;
        if (c == index) {
            done = true;
            s.cancel();
            emit(t);
            return;
        }
        count = c + 1;
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.reportError(t);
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
        T v = defaultValue;
        if (v == null) {
            if (hasDefault) {
                downstream.onError(new NoSuchElementException());
            } else {
                downstream.onComplete();
            }
        } else {
            emit(v);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        s.cancel();
    }
}
