/*
 * Combines several sources and emits the combiner's result each time any source emits, once every
 * source has produced at least one value. Each source feeds a CombineInner that carries its index.
 * innerValue stores the newest value in the shared latest array under this object's lock and
 * queues a snapshot copy once all slots are filled. The AtomicInteger base counts drain requests,
 * so only one thread runs the drain loop, which applies the combiner and routes values, errors and
 * completion downstream. clearQueue nulls latest, after which inner signals return early.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class CombineLatestCoordinator<T, R>
extends AtomicInteger
implements Subscription2 {

    private static final long SERIAL_VERSION = 8567835998786448817L;

    public final Observer2<? super R> downstream;
    public final Function<? super Object[], ? extends R> combiner;
    public final CombineInner<T, R>[] subscribers;
    public final GrowableMpscQueue<Object[]> queue;
    public final boolean delayErrors;

    public volatile boolean cancelled;
    /**
     * Number of slots in latest that have received at least one value; a snapshot is queued only
     * when this equals latest.length.
     */
    public int filledCount;

    /**
     * Newest value per source index; null once clearQueue has run, which marks the coordinator as
     * finished for late inner signals.
     */
    public Object[] latest;

    /**
     * Sources that completed after having a value (or failed, when errors are delayed); reaching
     * the source count sets done.
     */
    public int completedCount;
    public final ErrorCollector errors;
    public volatile boolean done;

    @SuppressWarnings("unchecked")
    public CombineLatestCoordinator(
            Observer2<? super R> downstream,
            Function<? super Object[], ? extends R> combiner,
            int count, int bufferSize, boolean delayErrors) {
        this.errors = new ErrorCollector();
        this.downstream = downstream;
        this.combiner = combiner;
        this.delayErrors = delayErrors;
        this.latest = new Object[count];

        CombineInner<T, R>[] as = new CombineInner[count];
        for (int i = 0; i < count; i++) {
            as[i] = new CombineInner<>(this, i);
        }
        this.subscribers = as;
        this.queue = new GrowableMpscQueue<>(bufferSize);
    }

    /**
     * Sends onSubscribe downstream before subscribing any source, so the observer can dispose
     * mid-loop, and stops early once done or cancelled. The sources array must have at least as
     * many entries as subscribers.
     */
    public void subscribeAll(@SuppressWarnings("unchecked") Source2<? extends T>[] sources) {
        CombineInner<T, R>[] s = this.subscribers;
        int len = s.length;
        downstream.onSubscribe(this);

        for (int i = 0; i < len; i++) {
            if (done || cancelled) {
                return;
            }
            sources[i].subscribe(s[i]);
        }
    }

    public void clearQueue(GrowableMpscQueue<?> set) {
        synchronized (this) {
            latest = null;
        }
        set.clear();
    }

    /**
     * Example with three sources: first values from sources 0 and 2 raise filledCount to 2, a
     * repeat from 0 only overwrites its slot, and the first value from source 1 makes it 3 and
     * queues a snapshot.
     */
    public void innerValue(int index, T value) {
        boolean ready = false;
        synchronized (this) {
            Object[] os = latest;
            if (os == null) {
                return;
            }
            Object o = os[index];
            int a = filledCount;
            if (o == null) {
                a++;
                filledCount = a;
            }
            os[index] = value;
            if (a == os.length) {
                // The clone keeps the queued snapshot fixed while later values keep overwriting
                // latest.
                queue.offer(os.clone());
                ready = true;
            }
        }
        // drain runs outside the lock so the combiner and downstream calls never hold it.
        if (ready) {
            drain();
        }
    }

    public void innerComplete(int index) {
        boolean cancelOthers;
        synchronized (this) {
            Object[] os = latest;
            if (os == null) {
                return;
            }
            // a source that completes without any value ends the whole combination
            cancelOthers = os[index] == null;
            // With two sources, source 0 completing after a value makes completedCount 1; source 1
            // completing makes it 2 and sets done.
            if (cancelOthers || ++completedCount == os.length) {
                done = true;
            }
        }
        if (cancelOthers) {
            cancelSubscribers();
        }
        drain();
    }

    public void innerError(int index, Throwable e) {
        // Only the first accepted error continues here; a rejected one goes to Plugins.onError.
        // With delayErrors the failure counts like a completion, otherwise all sources are
        // cancelled at once and drain reports the error.
        if (errors.addThrowable(e)) {
            boolean cancelOthers;
            if (delayErrors) {
                synchronized (this) {
                    Object[] os = latest;
                    if (os == null) {
                        return;
                    }
                    cancelOthers = os[index] == null;
                    if (cancelOthers || ++completedCount == os.length) {
                        done = true;
                    }
                }
            } else {
                cancelOthers = true;
            }
            if (cancelOthers) {
                cancelSubscribers();
            }
            drain();
        } else {
            Plugins.onError(e);
        }
    }

    @Override
    public void dispose() {
        if (!cancelled) {
            cancelled = true;
            cancelSubscribers();
            // A zero count means no drain is running, so the queue is cleared here; otherwise the
            // running drain sees cancelled and clears it. Either way the counter stays above zero,
            // so no later drain starts.
            if (getAndIncrement() == 0) {
                clearQueue(queue);
            }
        }
    }

    public void cancelSubscribers() {
        for (CombineInner<T, R> inner : subscribers) {
            inner.cancel();
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    /**
     * Missed-request counting: if two more drain calls arrive during the loop the counter is 3;
     * the first empty pass subtracts 1 and leaves 2, the next empty pass subtracts 2 and reaches
     * 0, and the loop exits.
     */
    public void drain() {
        if (getAndIncrement() != 0) {
            return;
        }

        GrowableMpscQueue<Object[]> q = queue;
        Observer2<? super R> a = downstream;
        boolean delayErrors = this.delayErrors;

        int missed = 1;

        for (;;) {

            if (cancelled) {
                clearQueue(q);
                return;
            }

            if (!delayErrors) {
                Throwable ex = errors.get();
                if (ex != null) {
                    cancelSubscribers();

                    clearQueue(q);

                    a.onError(errors.terminate());
                    return;
                }
            }

            // done is read before polling so completion is not reported while a snapshot queued
            // before done is still waiting.
            boolean d = done;
            Object[] s = q.poll();
            boolean empty = s == null;

            if (d && empty) {
                clearQueue(q);

                Throwable ex = errors.terminate();
                if (ex == null) {
                    a.onComplete();
                } else {
                    a.onError(ex);
                }
                return;
            }

            if (!empty) {
                R v;

                try {
                    // The combiner's output passes through Reflect.cast with a string assembled by
                    // the loop below; any exception from either cancels all sources and ends
                    // downstream with the collected error.
                    Object combined = combiner.apply(s);
                    short key = (short) (KeyProviderD.nextLong() ^ 0xffffba38);
                    int[] codes = new int["".length()];
                    CodePointCursor cursor = new CodePointCursor("");
                    int count = 0;
                    while (cursor.hasNext()) {
                        int codePoint = cursor.next();
                        GlyphTable table = GlyphTable.forCodePoint(codePoint);
                        codes[count] = table.codeAt(key + count + table.indexOf(codePoint));
                        count++;
                    }
                    Object result = Reflect.cast(combined, new String(codes, 0, count));
                    v = (R)result;
                } catch (Throwable ex) {
                    ErrorReporter.report(ex);
                    errors.addThrowable(ex);

                    cancelSubscribers();
                    clearQueue(q);

                    a.onError(errors.terminate());
                    return;
                }

                a.onNext(v);
            } else {
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }
    }
}
