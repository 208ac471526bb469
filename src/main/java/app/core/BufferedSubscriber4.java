/*
 * Buffers the items of one upstream source in a queue and passes every signal on to the shared
 * coordinator, which drains them. onNext, onComplete and onError each record their state before
 * they call drain, so the drain can see what was just stored.
 */
package app.core;

public final class BufferedSubscriber4<T> implements Observer3<T> {
    /**
     * Volatile, and written after error in onError, so a thread that reads done as true through
     * this field also sees the error stored before it.
     */
    public volatile boolean done;
    public Throwable error;
    public final CombineLatestCoordinator2< T> drainer;
    public final int prefetch;
    public final GrowableMpscQueue<T> queue;

    public BufferedSubscriber4(CombineLatestCoordinator2<T> combineLatestInnerObserver3, int i, int i2) {
        drainer = combineLatestInnerObserver3;
        prefetch = i;
        queue =new GrowableMpscQueue<>(i2);
    }

    @Override // app.core.Observer3
    public void onComplete() {
        done = true;
        drainer.drain();
    }

    @Override // app.core.Observer3
    public void onSubscribe(Disposable disposable) {
        // Hands the upstream disposable to the coordinator together with the prefetch amount fixed
        // at construction.
        drainer.setResource(disposable, prefetch);
    }

    @Override // app.core.Observer3
    public void onNext(T t) {
        queue.offer(t);
        drainer.drain();
    }

    @Override // app.core.Observer3
    public void onError(Throwable th) {
        error = th;
        done = true;
        drainer.drain();
    }
}
