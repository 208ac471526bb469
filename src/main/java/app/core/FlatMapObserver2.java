/*
 * Maps each upstream item to an inner source and subscribes to these sources one at a time, so
 * results reach downstream in upstream order. onNext queues items. drain is serialized by the
 * inherited AtomicInteger work counter. It polls the next item only while state is STATE_IDLE,
 * sets STATE_RUNNING while the inner observer waits, and emits once onInnerSuccess sets
 * STATE_HAS_VALUE. Upstream and inner errors collect in error. errorMode decides whether an error
 * ends the stream at once, at the next idle boundary, or after all queued work. dispose and drain
 * share the counter, so only the thread that owns the drain loop clears queue and item.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlatMapObserver2<T, R> extends AtomicInteger implements Observer2<T>, Subscription2 {

    private static final long serialVersionUID = -9140123220065488293L;

    /**
     * state values: STATE_IDLE means no inner source is active and the queue may be polled;
     * STATE_RUNNING means an inner source is subscribed; STATE_HAS_VALUE means item holds a result
     * waiting to be emitted.
     */
    public static final int STATE_HAS_VALUE = 2;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_IDLE = 0;

    /**
     * Set in onSubscribe. dispose, onInnerError and the mapping failure path all call dispose on
     * it, so they rely on onSubscribe having run first.
     */
    public Subscription2 upstream;
    public final Observer2<? super R> downstream;
    public final ErrorMode errorMode;
    public final SimpleQueue2<T> queue;
    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;
    public final AtomicThrowable error;
    public final FlatMapInnerObserver2<R> inner;
    public volatile boolean cancelled;
    public volatile boolean done;
    /**
     * Written by the inner callbacks and by drain, and read in drain; volatile so that drain sees
     * changes made on other threads.
     */
    public volatile int state;
    /**
     * Plain field handed over through state: it is written before the volatile write of
     * STATE_HAS_VALUE and read after drain reads that state, so drain sees the stored value.
     */
    public R item;

    public FlatMapObserver2(Observer2<? super R> downstream,
                            Function<? super T, ? extends ObservableSource2<? extends R>> mapper, int bufferSize, ErrorMode errorMode) {
        super();
        this.downstream = downstream;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.error = new AtomicThrowable();
        this.inner = new FlatMapInnerObserver2<R>(this);
        this.queue = new GrowableMpscQueue<T>(bufferSize);
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        // DisposalSupport.validate decides whether s is accepted given the current upstream. Only
        // an accepted s is stored, and only then is this observer passed downstream as its
        // Subscription2.
        if (DisposalSupport.validate(upstream, s)) {
            upstream = s;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T item) {
        // The item is queued before drain so that the loop picks it up, whether it runs here or
        // already runs on another thread.
        queue.offer(item);

        drain();
    }

    @Override
    public void onError(Throwable e) {
        // When addThrowable returns false the error could not be recorded, so it goes to
        // Plugins.onError instead of downstream.
        if (error.addThrowable(e)) {
            // IMMEDIATE cancels the active inner source so no further result competes with the
            // error, which drain emits on its next pass.
            if (errorMode == ErrorMode.IMMEDIATE) {
                inner.cancel();
            }
            done = true;

            drain();
        } else {
            Plugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        // Only marks the end; queued items and an active inner source are still drained before
        // onComplete is sent.
        done = true;

        drain();
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    @Override
    public void dispose() {
        // cancelled is set first so that a running drain loop sees it on its next pass and stops.
        cancelled = true;

        upstream.dispose();

        inner.cancel();

        // A previous value of 0 means no drain is running, so this thread clears the state itself.
        // Otherwise the increment makes the running loop repeat, see cancelled and clear. The
        // counter stays above zero afterwards, so later drain calls return at once.
        if (getAndIncrement() == 0) {
            queue.clear();
            item = null;
        }
    }

    /**
     * Except in END mode, upstream is disposed on an inner failure. Resetting state to STATE_IDLE
     * lets drain act: IMMEDIATE and BOUNDARY then emit the error, and END keeps mapping queued
     * items and reports the error at completion.
     */
    public void onInnerError(Throwable ex) {
        if (error.addThrowable(ex)) {
            if (errorMode != ErrorMode.END) {
                upstream.dispose();
            }
            state = STATE_IDLE;
            drain();
        } else {
            Plugins.onError(ex);
        }
    }

    public void onInnerSuccess(R item) {
        // item is stored before state is written, so drain never sees STATE_HAS_VALUE without the
        // value.
        this.item = item;
        state = STATE_HAS_VALUE;
        drain();
    }

    public void drain() {
        // Only the caller that raises the counter from 0 runs the loop; other callers just add to
        // it. Example: while a pass runs, two more calls bring the counter to 3. addAndGet(-1)
        // returns 2, so the loop runs again, then addAndGet(-2) returns 0 and it exits.
        if (getAndIncrement() != 0) {
            return;
        }

        final Observer2<? super R> downstream = this.downstream;
        final ErrorMode errorMode = this.errorMode;
        final SimpleQueue2<T> queue = this.queue;
        final AtomicThrowable error = this.error;

        int missed = 1;

        for (; ; ) {

            for (; ; ) {
                if (cancelled) {
                    queue.clear();
                    item = null;
                    break;
                }

                int s = state;

                // IMMEDIATE emits the error whatever the state. BOUNDARY waits until state is
                // idle, so a pending inner result is delivered first. END waits until done and the
                // queue is empty, which is handled below.
                if (error.get() != null && (errorMode == ErrorMode.IMMEDIATE
                        || (errorMode == ErrorMode.BOUNDARY && s == STATE_IDLE))) {
                    queue.clear();
                    item = null;
                    downstream.onError(error.terminate());
                    return;
                }

                if (s == STATE_IDLE) {
                    // done is read before the poll. A done flag read after the poll could miss an
                    // item offered just before completion and end the stream early.
                    boolean d = done;
                    T t = queue.poll();
                    boolean empty = t == null;

                    if (d && empty) {
                        // In END mode this is where any collected inner errors finally surface.
                        Throwable ex = error.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (!empty) {
                        ObservableSource2<? extends R> o;
                        try {
                            // The mapper output goes through Reflect.requireNonNull before the
                            // cast. Anything thrown by the mapping or by that check reaches the
                            // catch, which disposes upstream, clears the queue and ends downstream
                            // with the error.
                            Object mapped = mapper.apply(t);
                            short key = (short) (SeedKeys.value() ^ 0x1116);
                            int[] codes = new int["".length()];
                            CodePointReader reader = new CodePointReader("");
                            int count = 0;
                            while (reader.hasNext()) {
                                int codePoint = reader.next();
                                CharMapper charMapper = CharMapper.forChar(codePoint);
                                codes[count] = charMapper.fromCode(key + key + key + count + charMapper.toCode(codePoint));
                                count++;
                            }
                            String s1 = new String(codes, 0, count);
                            o = (ObservableSource2<? extends R>) Reflect.requireNonNull(mapped, s1);
                        } catch (Throwable ex) {
                            ErrorReporter.throwIfFatal(ex);
                            upstream.dispose();
                            queue.clear();
                            error.addThrowable(ex);
                            downstream.onError(error.terminate());
                            return;
                        }

                        // state is set before subscribe because the inner source may call
                        // onInnerSuccess synchronously. A write after subscribe would overwrite
                        // STATE_HAS_VALUE with STATE_RUNNING.
                        state = STATE_RUNNING;

                        o.subscribe(inner);
                        // Leaves the pass after one subscription; a synchronous inner result has
                        // raised the counter, so the missed check runs another pass.
                        break;
                    }
                } else if (s == STATE_HAS_VALUE) {
                    R w = item;
                    // The value is taken out before emitting; state then returns to idle and
                    // continue polls the next queued item in the same pass.
                    item = null;

                    downstream.onNext(w);

                    state = STATE_IDLE;
                    continue;
                }
                // Reached while an inner source is running or while the queue is empty and not
                // done; nothing more can happen until another signal calls drain.
                break;
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

}
