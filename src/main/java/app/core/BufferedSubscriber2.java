package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class BufferedSubscriber2<T> extends AtomicReference<Subscription> implements Subscriber<T> {

    private static final long serialVersionUID = 8410034718427740355L;

    public final BufferParent<T> parent;
    public final int limit;
    public final int bufferSize;

    public volatile Pollable<T> queue;

    public long produced;

    public BufferedSubscriber2(BufferParent<T> parent, int bufferSize) {
        this.parent = parent;
        this.bufferSize = bufferSize;
        this.limit = bufferSize - (bufferSize >> 2);
    }

    @Override
    public void onSubscribe(Subscription s) {
        SubscriptionHelper.setOnceWithPrefetch(this, s, bufferSize);
    }

    @Override
    public void onNext(T t) {
        parent.innerNext(this, t);
    }

    @Override
    public void onError(Throwable t) {
        parent.innerError(t);
    }

    @Override
    public void onComplete() {
        parent.innerComplete();
    }

    /**
     * Returns true if the upstream subscription has been cancelled.
     * @return true if the upstream subscription has been cancelled
     */
    public boolean isDisposed() {
        return SubscriptionHelper.isCancelled(this);
    }

    /**
     * Lazily get the queue or create it.
     * @return the queue
     */
    public Pollable<T> getQueue() {
        Pollable<T> q = queue;
        if (q == null) {
            q = new SpscArrayQueue<T>(bufferSize);
            queue = q;
        }
        return q;
    }

    /**
     * Adds the consumed amount and requests more from upstream
     * once the limit is reached.
     * @param c the amount consumed.
     */
    public void requestMore(long c) {
        long r = produced + c;
        if (r >= limit) {
            produced = 0L;
            get().request(r);
        } else {
            produced = r;
        }
    }

    /**
     * Counts one consumed element and requests more from upstream
     * once exactly the limit is reached.
     */
    public void replenish() {
        long p = produced + 1;
        if (p == limit) {
            produced = 0;
            get().request(p);
        } else {
            produced = p;
        }
    }
}
