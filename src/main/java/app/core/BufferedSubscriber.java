/*
 * Subscriber that buffers incoming items in a GrowableMpscQueue and hands all scheduling to a
 * DrainCoordinator. Every signal records its effect first (queued item, done flag, error) and then
 * calls drain, so the coordinator reads the state after it changes.
 */
package app.core;

public final class BufferedSubscriber<T> implements Observer2<T> {
    public final int bufferSize;
    public final DrainCoordinator<T> emitter;
    /**
     * Volatile, and onError writes error before it sets this flag, so a drain thread that sees
     * done set also sees the error.
     */
    public volatile boolean done;
    public Throwable error;
    public final GrowableMpscQueue<T> queue;

    public BufferedSubscriber(DrainCoordinator<T> subject, int capacityHint, int bufferSize) {
        this.emitter = subject;
        // The field takes the second constructor argument, while the queue is sized by the third.
        this.bufferSize = capacityHint;
        this.queue = new GrowableMpscQueue<T>(bufferSize);
    }

    @Override
    public void onComplete() {
        this.done = true;
        this.emitter.drain();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // Hands the subscription and the stored field value to the coordinator, which decides how
        // much to request.
        this.emitter.setSubscription(d, this.bufferSize);
    }

    @Override
    public void onNext(T t) {
        // The item is queued before drain runs, so the drain pass can find it.
        this.queue.offer(t);
        this.emitter.drain();
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        this.done = true;
        this.emitter.drain();
    }
}
