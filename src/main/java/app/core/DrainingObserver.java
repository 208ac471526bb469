/*
 * Serializes onNext, onError and onComplete calls, which may come from several threads, into one
 * ordered stream for a DeferredScalarSubscription. The inherited AtomicInteger counts pending
 * work. The caller that raises it from zero owns emission, while other callers push values onto a
 * queue or record an error and leave. drainLoop then empties the queue in order and ends with the
 * recorded error or, once done is set and the queue is empty, with completion. serialize returns
 * this same instance.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class DrainingObserver<T> extends AtomicInteger implements Bno<T>
{
    private static final long serialVersionUID = 4883307006032401862L;
    public final DeferredScalarSubscription<T> downstream;
    /**
     * Holds the terminal error. When the loop sees it, the loop clears the queue and hands
     * terminate's result downstream.
     */
    public final AtomicThrowable errors;
    /**
     * Keeps values that arrived while another thread was emitting. Offers are made inside
     * synchronized(queue).
     */
    public final Pollable<T> queue;
    /**
     * Set by onComplete or by an accepted error. Once it is true, onNext, onComplete and addError
     * return early.
     */
    public volatile boolean done;
    
    public DrainingObserver(final DeferredScalarSubscription<T> downstream) {
        this.downstream = downstream;
        this.errors = new AtomicThrowable();
        this.queue = new GrowableMpscQueue<T>(16);
    }
    
    public void drainLoop() {
        final DeferredScalarSubscription<T> downstream = this.downstream;
        final Pollable<T> queue = this.queue;
        final AtomicThrowable errors = this.errors;
        // missed starts at 1 to match the increment that let this thread in. Subtracting it on an
        // empty queue either releases ownership (result 0) or reveals work signalled meanwhile: a
        // counter of 3 minus 1 leaves 2, and the loop runs again.
        int missed = 1;
        while (!downstream.isCancelled()) {
            // An error wins over queued values: they are dropped and the error goes downstream,
            // after which the loop returns.
            if (errors.get() != null) {
                queue.clear();
                downstream.onError(errors.terminate());
                return;
            }
            // done is read before polling, so a value offered just before done was set is still
            // found by this poll and is not lost behind completion.
            final boolean done = this.done;
            final T poll = queue.poll();
            int empty;
            if (poll == null) {
                empty = 1;
            }
            else {
                empty = 0;
            }
            if (done && empty != 0) {
                downstream.onComplete();
                return;
            }
            if (empty != 0) {
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                continue;
            }
            downstream.onNext(poll);
        }
        // Reached only after cancellation, and the queue is cleared so the values it holds are not
        // kept.
        queue.clear();
    }
    
    @Override
    public boolean addError(final Throwable t) {
        if (this.downstream.isCancelled() || this.done) {
            return false;
        }
        Throwable t2;
        if ((t2 = t) == null) {
            // A null throwable is replaced by a NullPointerException whose message is built here
            // from code points.
            final short key = (short)(KeyProvider4.nextKey() ^ 0xFFFFD094);
            final short key2 = (short)(KeyProvider4.nextKey() ^ 0xFFFF935E);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.nextCodePoint();
                final CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromValue(key + count + mapper.toValue(codePoint) - key2);
                count++;
            }
            t2 = new NullPointerException(new String(codes, 0, count));
        }
        // If errors refuses the throwable, false goes back, and onError then hands it to
        // RxPlugins.
        if (!this.errors.addThrowable(t2)) {
            return false;
        }
        this.done = true;
        this.drain();
        return true;
    }
    
    @Override
    public void onSubscribe(final Disposable disposable) {
        this.downstream.onSubscribe(disposable);
    }
    
    @Override
    public void onComplete() {
        if (this.downstream.isCancelled() || this.done) {
            return;
        }
        this.done = true;
        this.drain();
    }
    
    @Override
    public Bno<T> serialize() {
        return this;
    }
    
    /**
     * Increments the work counter and runs drainLoop only if no thread was already draining.
     * Otherwise the increment tells the running loop to look again before it exits.
     */
    public void drain() {
        if (this.getAndIncrement() == 0) {
            this.drainLoop();
        }
    }
    
    @Override
    public long getRequested() {
        return this.downstream.getRequested();
    }
    
    @Override
    public boolean isCancelled() {
        return this.downstream.isCancelled();
    }
    
    @Override
    public void onNext(final T t) {
        if (this.downstream.isCancelled()) {
            return;
        }
        if (this.done) {
            return;
        }
        if (t == null) {
            this.onError(new NullPointerException(StringDecoder.decodeMarked("", (short)(KeyProvider4.nextKey() ^ 0xFFFFB15B))));
            return;
        }
        // Fast path: when no other thread holds the counter, the value goes straight downstream.
        // If the decrement then gives 0, nothing arrived meanwhile; otherwise this thread falls
        // through to drainLoop to handle what was queued.
        if (this.get() == 0 && this.compareAndSet(0, 1)) {
            this.downstream.onNext(t);
            if (this.decrementAndGet() == 0) {
                return;
            }
        }
        else {
            final Pollable<T> queue = this.queue;
            // The offer is guarded by the queue's monitor, so concurrent producers never offer at
            // the same time.
            synchronized (queue) {
                queue.offer(t);
            }
            // Only the caller that moves the counter from 0 runs drainLoop. Every other caller
            // leaves its queued value for the loop already running.
            if (this.getAndIncrement() != 0) {
                return;
            }
        }
        this.drainLoop();
    }
    
    @Override
    public void onError(final Throwable t) {
        // Errors that addError refuses, such as those after cancellation or completion, go to
        // RxPlugins.onError.
        if (!this.addError(t)) {
            RxPlugins.onError(t);
        }
    }
    
    @Override
    public String toString() {
        return this.downstream.toString();
    }
    
    @Override
    public void setSubscription(final Subscriber2 subscriber2) {
        this.downstream.setSubscription(subscriber2);
    }
}
