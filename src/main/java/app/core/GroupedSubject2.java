/*
 * Buffers one group's items in an MPSC queue and hands them to a single subscriber, serialising
 * delivery through the inherited AtomicInteger used as a work-in-progress counter. onNext, onError
 * and onComplete enqueue or mark termination and then call drain. Whichever caller raises the
 * counter from zero runs the loop, and the others only leave work behind for it. Items that arrive
 * before subscribe wait in the queue until an observer is set. Cancellation or termination clears
 * the observer reference, and cancellation also removes the group from the parent observer.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class GroupedSubject2<T, K> extends AtomicInteger implements Subscription2, Source2<T> {
    private static final long serialVersionUID = -3852313036005250360L;
    public final boolean delayError;
    public volatile boolean done;
    public Throwable error;
    public final K key;
    public final GroupByObserver<?, K, T> parent;
    public final GrowableMpscQueue<T> queue;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public final AtomicReference<Observer2<? super T>> observerRef = new AtomicReference<>();

    public GroupedSubject2(int i, GroupByObserver<?, K, T> groupByObserver, K k, boolean z) {
        this.queue = new GrowableMpscQueue<>(i);
        this.parent = groupByObserver;
        this.key = k;
        this.delayError = z;
    }

    /**
     * z is the done flag, z2 says whether the queue was empty, and z3 is delayError. Without
     * delayError an error is sent at once and the rest of the queue is discarded, while completion
     * waits for an empty queue. With delayError, both error and completion wait until the queue is
     * drained.
     */
    public boolean checkTerminated(boolean z, boolean z2, Observer2<? super T> observer, boolean z3) {
        if (this.cancelled.get()) {
            this.queue.clear();
            this.parent.removeGroup(this.key);
            this.observerRef.lazySet(null);
            return true;
        } else if (z) {
            if (!z3) {
                Throwable th = this.error;
                if (th != null) {
                    this.queue.clear();
                    this.observerRef.lazySet(null);
                    observer.onError(th);
                    return true;
                } else if (z2) {
                    this.observerRef.lazySet(null);
                    observer.onComplete();
                    return true;
                }
            } else if (z2) {
                Throwable th2 = this.error;
                this.observerRef.lazySet(null);
                if (th2 != null) {
                    observer.onError(th2);
                } else {
                    observer.onComplete();
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public void drain() {
        // Only the caller that moves the counter from 0 enters the loop; the others just bump it
        // so the running loop makes another pass.
        if (getAndIncrement() != 0) {
            return;
        }
        GrowableMpscQueue<T> growableMpscQueue = this.queue;
        boolean z = this.delayError;
        Observer2<? super T> observer = this.observerRef.get();
        int i = 1;
        while (true) {
            if (observer != null) {
                while (true) {
                    // done is read before poll, so that done together with an empty poll proves no
                    // item is left. Reading them in the other order could complete while an item
                    // offered in between is still queued.
                    boolean z2 = this.done;
                    T poll = growableMpscQueue.poll();
                    boolean empty = poll == null;
                    if (checkTerminated(z2, empty, observer, z)) {
                        return;
                    }
                    if (empty) {
                        break;
                    }
                    observer.onNext(poll);
                }
            }
            // Subtracts the passes already handled. For example, a counter of 3 minus 1 leaves 2,
            // so the loop runs again for the missed work, while 0 ends draining.
            i = addAndGet(-i);
            if (i == 0) {
                return;
            }
            // Before subscribe, a pass only settles the counter; a later pass picks up any
            // observer set in the meantime.
            if (observer == null) {
                observer = this.observerRef.get();
            }
        }
    }

    @Override
    public void dispose() {
        // Only the first dispose acts. If no drain is running, it cleans up itself and leaves the
        // counter raised, so later drain calls return at once. Otherwise the pass it adds lets a
        // running drain that has an observer reach checkTerminated, which does the cleanup.
        if (this.cancelled.compareAndSet(false, true) && getAndIncrement() == 0) {
            this.observerRef.lazySet(null);
            this.parent.removeGroup(this.key);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.cancelled.get();
    }

    public void onComplete() {
        this.done = true;
        drain();
    }

    public void onError(Throwable th) {
        // error is written before the volatile done, so a drain that sees done also sees the
        // error.
        this.error = th;
        this.done = true;
        drain();
    }

    public void onNext(T t) {
        this.queue.offer(t);
        drain();
    }

    @Override
    public void subscribe(Observer2<? super T> observer) {
        // Only one subscriber is allowed. A second one gets an IllegalStateException through
        // Disposables.errorObserver and is never set as the observer.
        if (!this.subscribed.compareAndSet(false, true)) {
            short key = (short) (KeyProvider.key() ^ 15559);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
                iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key + i));
                i++;
            }
            Disposables.errorObserver(new IllegalStateException(new String(iArr, 0, i)), observer);
            return;
        }
        // onSubscribe comes first so the observer holds the disposable before any item arrives. A
        // cancellation made during onSubscribe clears the reference instead of draining.
        observer.onSubscribe(this);
        this.observerRef.lazySet(observer);
        if (this.cancelled.get()) {
            this.observerRef.lazySet(null);
        } else {
            drain();
        }
    }
}
