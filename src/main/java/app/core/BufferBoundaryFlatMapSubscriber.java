/*
 * Splits the upstream stream into overlapping windows: each value from boundarySource opens a new
 * Window2 that is sent downstream, innerMapper turns that value into a closing Source2, and every
 * upstream item goes to all windows open at that moment. Upstream items, open requests
 * (onBoundary) and close requests (enqueueWindow) all pass through one queue and are handled by
 * drainLoop under the enter/leave counter inherited from DrainingObserver, so only one thread
 * touches buffers at a time. boundaryCount tracks the upstream plus each live boundary
 * subscription. When it reaches zero, the remaining boundary subscriptions are disposed.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferBoundaryFlatMapSubscriber<T, B, V> extends DrainingObserver<T, Object, EventStream<T>> implements Subscription2 {
    public final Source2<B> boundarySource;
    public final Mapper<? super B, ? extends Source2<V>> innerMapper;
    public final int bufferSize;
    public final DisposableSet boundaryDisposables;
    public Subscription2 upstream;
    /**
     * Windows currently open, in opening order; only read or changed inside the drain, or on the
     * onNext fast path while it holds the drain.
     */
    public final List<Window2<T>> buffers;
    /**
     * Holds the single opening-boundary observer; cancelAll disposes it through this reference.
     */
    public final AtomicReference<Subscription2> boundaryRef = new AtomicReference<Subscription2>();
    public final AtomicLong boundaryCount = new AtomicLong();

    public BufferBoundaryFlatMapSubscriber(
            Observer2<? super EventStream<T>> actual, Source2<B> boundarySource,
            Mapper<? super B, ? extends Source2<V>> innerMapper, int bufferSize) {
        super(actual, new SpscQueue<Object>());
        this.boundarySource = boundarySource;
        this.innerMapper = innerMapper;
        this.bufferSize = bufferSize;
        this.boundaryDisposables = new DisposableSet();
        this.buffers = new ArrayList<Window2<T>>();
        // The initial 1 stands for the upstream itself, so the count cannot reach zero until the
        // upstream has terminated and every boundary has closed.
        boundaryCount.lazySet(1);
    }

    @Override
    public void onData(Subscription2 s) {
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;

            // Downstream gets this object as its subscription before the opening source is
            // subscribed, so a dispose during that call stops the boundary subscription below.
            downstream.onData(this);

            if (cancelled) {
                return;
            }

            WindowOpenObserver bs = new WindowOpenObserver<>(this);
            // The compareAndSet lets only one opening observer be installed; the increment counts
            // its subscription in boundaryCount.
            if (boundaryRef.compareAndSet(null, bs)) {
                boundaryCount.getAndIncrement();

                boundarySource.subscribe(bs);
            }
        }
    }

    @Override
    public void dispose() {
        // Only sets the flag; drainLoop then ignores further open requests, but windows already
        // open keep receiving items.
        cancelled = true;
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    public void cancelAll() {
        boundaryDisposables.dispose();
        DisposalSupport.dispose(boundaryRef);
    }

    @Override
    public void onNext(T t) {
        // Fast path: when no drain is running, the item goes straight to every open window. A
        // nonzero result from leave(-1) means other work was signalled meanwhile, so drainLoop
        // runs. Otherwise the item is queued as a notification, and only the caller that wins
        // enter drains it.
        if (fastEnter()) {
            for (Window2<T> b : buffers) {
                b.onNext(t);
            }
            if (leave(-1) == 0) {
                return;
            }
        } else {
            queue.offer(NotificationUtil.next(t));
            if (!enter()) {
                return;
            }
        }
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal signal is not forwarded; it goes to Plugins.reportError instead.
        if (done) {
            Plugins.reportError(t);
            return;
        }
        error = t;
        done = true;

        // Draining first lets the queued items reach the windows, and the windows be failed,
        // before downstream sees the error.
        if (enter()) {
            drainLoop();
        }

        // Releases the upstream's own unit from boundaryCount.
        if (boundaryCount.decrementAndGet() == 0) {
            boundaryDisposables.dispose();
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;

        if (enter()) {
            drainLoop();
        }

        if (boundaryCount.decrementAndGet() == 0) {
            boundaryDisposables.dispose();
        }

        downstream.onComplete();
    }

    @Override
    public void subscribeActual(Observer2<? super EventStream<T>> observer, Object o) {

    }

    /**
     * Runs until no work is left: the inner loop empties the queue, and leave(-missed) reports
     * whether more work was signalled meanwhile, in which case the outer loop repeats.
     */
    public void drainLoop() {
        final SpscQueue<Object> q = (SpscQueue<Object>) queue;
        final Observer2<? super EventStream<T>> a = downstream;
        final List<Window2<T>> bufs = buffers;

        int missed = 1;
        for (;;) {

            for (;;) {
                boolean d = done;
                Object o = q.poll();
                boolean empty = o == null;

                // Termination is handled only after the queue is empty, so every queued item
                // reaches the windows before they are completed or failed with the stored error.
                if (d && empty) {
                    cancelAll();
                    Throwable e = error;
                    if (e != null) {
                        for (Window2<T> w : bufs) {
                            w.onError(e);
                        }
                    } else {
                        for (Window2<T> w : bufs) {
                            w.onComplete();
                        }
                    }
                    bufs.clear();
                    return;
                }

                if (empty) {
                    break;
                }

                if (o instanceof WindowOperation) {
                    WindowOperation bo = (WindowOperation) o;

                    // A non-null window marks a close request. remove returns false if the window
                    // was already closed, so a duplicate close neither completes it twice nor
                    // decrements the count twice.
                    if (bo.window != null) {
                        if (bufs.remove(bo.window)) {
                            bo.window.onComplete();

                            if (boundaryCount.decrementAndGet() == 0) {
                                cancelAll();
                                return;
                            }
                        }
                        continue;
                    }

                    // Once cancelled, open requests are dropped, but close requests above are
                    // still honoured.
                    if (cancelled) {
                        continue;
                    }

                    Window2<T> b = Window2.create(bufferSize);

                    // The window is added before it is emitted, so it receives every item drained
                    // after this open request.
                    bufs.add(b);

                    a.onNext(b);

                    Object boundaryObj;

                    try {
                        @SuppressWarnings("unchecked")
                        B open = (B) bo.open;
                        boundaryObj = innerMapper.apply(open);
                    } catch (Throwable e) {
                        ErrorReporter.throwIfFatal(e);
                        cancelled = true;
                        a.onError(e);
                        continue;
                    }

                    // Builds the null-check message by passing each code point's shift, minus
                    // key1, the index and key2, through CharDecoder.transform.
                    short key1 = (short) (KeyProvider.seed() ^ 0x138c);
                    short key2 = (short) (KeyProvider.seed() ^ 0x3f0a);
                    int[] chars = new int[""
                            .length()];
                    CodePointReader reader = new CodePointReader("");
                    int count = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.nextCodePoint();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) - key2);
                        ++count;
                    }
                    String message = new String(chars, 0, count);

                    Source2<V> boundary;

                    try {
                        boundary = (Source2<V>) Reflect.requireNonNull(boundaryObj, message);
                    } catch (Throwable e) {
                        ErrorReporter.throwIfFatal(e);
                        cancelled = true;
                        a.onError(e);
                        continue;
                    }

                    WindowCloseObserver<T, V> bs = new WindowCloseObserver<T, V>(this, b);

                    // The close observer is counted and subscribed only if the set accepts it.
                    if (boundaryDisposables.add(bs)) {
                        boundaryCount.getAndIncrement();

                        boundary.subscribe(bs);
                    }
                } else {
                    // Any other entry is a wrapped item; it is unwrapped and delivered to each
                    // open window.
                    for (Window2<T> b : bufs) {
                        b.onNext(NotificationUtil.getValue(o));
                    }
                }
            }

            missed = leave(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Disposes the upstream and all closing boundaries, then ends the stream through onError.
     */
    public void boundaryError(Throwable e) {
        upstream.dispose();
        boundaryDisposables.dispose();
        onError(e);
    }

    /**
     * Queues an open request (no window, the boundary value) for drainLoop.
     */
    public void onBoundary(B open) {
        queue.offer(new WindowOperation<>(null, open));
        if (enter()) {
            drainLoop();
        }
    }

    public void enqueueWindow(WindowCloseObserver<T, V> boundary) {
        boundaryDisposables.contains(boundary);

        // Queues a close request for this observer's window; the open value is null.
        queue.offer(new WindowOperation<>(boundary.window, null));
        if (enter()) {
            drainLoop();
        }
    }
}
