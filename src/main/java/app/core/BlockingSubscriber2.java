/*
 * Hands notifications from an observer to one blocking consumer through a single-slot queue.
 * takeNext sets the waiting flag and then blocks on the queue. onNext enqueues a value
 * notification only if that flag was set, but always enqueues a notification that carries no
 * value.
 */
package app.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockingSubscriber2<T> extends DisposableObserver<Notification<T>> {

    private final BlockingQueue<Notification<T>> queue = new ArrayBlockingQueue<Notification<T>>(1);
    
    public final AtomicInteger waiting = new AtomicInteger();

    public BlockingSubscriber2() {
    }

    @Override
    public void onNext(Notification<T> t) {
        // getAndSet clears the flag, so each takeNext lets at most one value through;
        // notifications without a value skip this check.
        if (waiting.getAndSet(0) == 1 || !t.hasValue()) {
            // When the slot is full, the queued item is removed; if that item had no value, it
            // replaces t, so a waiting terminal notification is not lost to a newer one.
            while (!queue.offer(t)) {
                Notification<T> not2 = queue.poll();
                
                if (not2 != null && !not2.hasValue()) {
                    t = not2;
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        plugins.onError(e);
    }

    
    @Override
    public void onComplete() {
        // ignoring this event type
    }
    
    public void markWaiting() {
        waiting.set(1);
    }
    
    /**
     * The flag is set before blocking, so a value that arrives between the flag and take still
     * lands in the queue.
     */
    public Notification<T> takeNext() throws InterruptedException {
        markWaiting();
        Blocker.verifyNonBlocking();
        return queue.take();
    }
}
