package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class CombineLatestCoordinator2<T> extends AtomicInteger implements Subscription2 {
    private static final long serialVersionUID = -6178010334400373240L;
    public final Predicate2<? super T, ? super T> comparer;
    public volatile boolean cancelled;
    public final Emitter3<? super Boolean> downstream;
    public T latestLeft;
    public T latestRight;
    public final DisposableArray resources;
    public final Source2<? extends T> source1;
    public final Source2<? extends T> source2;
    public final BufferedSubscriber4<T>[] subscribers;

    public CombineLatestCoordinator2(Emitter3<? super Boolean> emitter3, int bufferSize, Source2<? extends T> source1, Source2<? extends T> source2, Predicate2<? super T, ? super T> predicate2) {
        this.downstream = emitter3;
        this.source1 = source1;
        this.source2 = source2;
        this.comparer = predicate2;
        BufferedSubscriber4<T>[] BufferedSubscriber4Arr = new BufferedSubscriber4[2];
        this.subscribers = BufferedSubscriber4Arr;
        BufferedSubscriber4Arr[0] = new BufferedSubscriber4<>(this, 0, bufferSize);
        this.subscribers[1] = new BufferedSubscriber4<>(this, 1, bufferSize);
        this.resources = new DisposableArray(2);
    }

    public boolean setResource(Subscription2 subscription2, int i) {
        return this.resources.set(i, subscription2);
    }

    public void subscribe() {
        BufferedSubscriber4<T>[] BufferedSubscriber4Arr = this.subscribers;
        this.source1.subscribe(BufferedSubscriber4Arr[0]);
        this.source2.subscribe(BufferedSubscriber4Arr[1]);
    }

    public void drain() {
        Throwable t;
        Throwable t2;
        if (getAndIncrement() == 0) {
            BufferedSubscriber4<T>[] BufferedSubscriber4Arr = this.subscribers;
            BufferedSubscriber4<T> BufferedSubscriber4 = BufferedSubscriber4Arr[0];
            GrowableMpscQueue subqueue = BufferedSubscriber4.queue;
            BufferedSubscriber4<T> BufferedSubscriber42 = BufferedSubscriber4Arr[1];
            GrowableMpscQueue subqueue2 = BufferedSubscriber42.queue;
            int missed = 1;
            while (!this.cancelled) {
                boolean z = BufferedSubscriber4.done;
                if (z && (t2 = BufferedSubscriber4.error) != null) {
                    cancelAndClear(subqueue, subqueue2);
                    this.downstream.onError(t2);
                    return;
                }
                boolean z2 = BufferedSubscriber42.done;
                if (z2 && (t = BufferedSubscriber42.error) != null) {
                    cancelAndClear(subqueue, subqueue2);
                    this.downstream.onError(t);
                    return;
                }
                if (this.latestLeft == null) {
                    this.latestLeft = (T) subqueue.poll();
                }
                boolean z3 = this.latestLeft == null;
                if (this.latestRight == null) {
                    this.latestRight = (T) subqueue2.poll();
                }
                boolean z4 = this.latestRight == null;
                if (z && z2 && z3 && z4) {
                    this.downstream.onNext(true);
                    return;
                }
                if (z && z2 && z3 != z4) {
                    cancelAndClear(subqueue, subqueue2);
                    this.downstream.onNext(false);
                    return;
                }
                if (!(z3 || z4)) {
                    boolean z5;
                    try {
                        z5 = this.comparer.test(this.latestLeft, this.latestRight);
                    } catch (Throwable th) {
                        ErrorReporter.throwIfFatal(th);
                        cancelAndClear(subqueue, subqueue2);
                        this.downstream.onError(th);
                        return;
                    }
                    if (!z5) {
                        cancelAndClear(subqueue, subqueue2);
                        this.downstream.onNext(false);
                        return;
                    }
                    this.latestLeft = null;
                    this.latestRight = null;
                }
                if (z3 || z4) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
            }
            subqueue.clear();
            subqueue2.clear();
        }
    }

    public void cancelAndClear(GrowableMpscQueue<T> mpscQueue, GrowableMpscQueue<T> mpscQueue2) {
        this.cancelled = true;
        mpscQueue.clear();
        mpscQueue2.clear();
    }

    @Override
    public void dispose() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.resources.dispose();
            if (getAndIncrement() == 0) {
                BufferedSubscriber4<T>[] BufferedSubscriber4Arr = this.subscribers;
                BufferedSubscriber4Arr[0].queue.clear();
                BufferedSubscriber4Arr[1].queue.clear();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return this.cancelled;
    }
}
