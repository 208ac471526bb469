/*
 * Maps each upstream item to an inner source and relays values from the latest inner only,
 * cancelling the previous inner when a new item arrives. current holds the active inner, null when
 * none, or EMPTY_INNER once shut down; the AtomicInteger count itself guards drain so one thread
 * emits at a time. Errors collect in errors: without delayErrors the first one stops the inners
 * and is emitted at once, with delayErrors it waits until upstream is done and no inner remains.
 * dispose sets cancelled, disposes upstream and swaps in EMPTY_INNER.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchMapSubscriber3<T, R> extends AtomicInteger
        implements Observer2<T>, Subscription2 {

    private static final long serialVersionUID = -5402190102429853762L;

    /**
     * Sentinel; while current holds it, onNext installs no new inner.
     */
    public static final SwitchMapInner<Object> EMPTY_INNER = new SwitchMapInner<Object>(null);

    public final Observer2<? super R> downstream;

    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;

    public final boolean delayErrors;

    public final AtomicThrowable errors;

    public final AtomicReference<SwitchMapInner<R>> current;

    public volatile boolean cancelled;

    public Subscription2 upstream;

    public volatile boolean done;

    public SwitchMapSubscriber3(Observer2<? super R> downstream,
            Function<? super T, ? extends ObservableSource2<? extends R>> mapper, boolean delayErrors) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.errors = new AtomicThrowable();
        this.current = new AtomicReference<SwitchMapInner<R>>();
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t)  {
        // The previous inner is cancelled first so it cannot emit after a newer item.
        SwitchMapInner<R> inner = current.get();
        if (inner != null) {
            inner.cancel();
        }

        ObservableSource2<? extends R> p;

        try {
            Object mapped = mapper.apply(t);
            short key = (short) (KeyProvider.nextInt() ^ 0x50ab);
            int[] chars = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                chars[count] = codec.fromIndex(codec.toIndex(codePoint) - (key + key + count));
                count++;
            }
            p = (ObservableSource2<? extends R>) Reflect.requireNonNull(mapped, new String(chars, 0, count));
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.dispose();
            // Swapping in EMPTY_INNER stops later onNext calls from installing an inner.
            current.getAndSet(EMPTY_INNER);
            onError(ex);
            return;
        }

        SwitchMapInner<R> nextInner = new SwitchMapInner<R>(this);

        // Retries if current changed meanwhile and subscribes the new inner only after winning the
        // slot, so only one inner holds it at a time.
        for (;;) {
            SwitchMapInner<R> a = current.get();
            if (a == EMPTY_INNER) {
                break;
            }
            if (current.compareAndSet(a, nextInner)) {
                p.subscribe(nextInner);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // false means errors was already terminated, so the error goes to Plugins.onError.
        if (errors.addThrowable(t)) {
            if (!delayErrors) {
                disposeInner();
            }
            done = true;
            drain();
        } else {
            Plugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        drain();
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    @Override
    public void dispose() {
        cancelled = true;
        upstream.dispose();
        disposeInner();
    }

    public void disposeInner() {
        SwitchMapInner<R> a = current.getAndSet(EMPTY_INNER);
        if (a != null && a != EMPTY_INNER) {
            a.cancel();
        }
    }

    public void drain() {
        // A caller finding a non-zero count only bumps it and leaves; the running loop sees the
        // bump and goes round again.
        if (getAndIncrement() != 0) {
            return;
        }

        int missed = 1;
        final Observer2<? super R> actual = downstream;
        final AtomicThrowable errors = this.errors;
        final AtomicReference<SwitchMapInner<R>> current = this.current;

        for (;;) {

            for (;;) {
                if (cancelled) {
                    return;
                }

                // Without delayErrors the first error ends the stream even while an inner is
                // active.
                if (errors.get() != null && !delayErrors) {
                    actual.onError(errors.terminate());
                    return;
                }

                boolean d = done;

                SwitchMapInner<R> inner = current.get();
                boolean empty = inner == null;

                // Ending needs both done and no inner; a collected error is emitted instead of
                // completion.
                if (d && empty) {
                    Throwable ex = errors.terminate();
                    if (ex != null) {
                        actual.onError(ex);
                    } else {
                        actual.onComplete();
                    }
                    return;
                }

                if (empty || inner.value == null) {
                    break;
                }

                // Clearing the slot before emitting lets each read value go out once and makes the
                // slot empty for the done check.
                current.compareAndSet(inner, null);

                R item = inner.value;

                actual.onNext(item);
            }

            // With missed 1 and two more drain calls the count is 3, leaving 2, so the loop
            // repeats; 0 means nothing was missed.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    public void innerError(SwitchMapInner<R> inner, Throwable ex) {
        // Only the inner still in current may report; an error from a replaced inner goes to
        // Plugins.onError.
        if (current.compareAndSet(inner, null)) {
            if (errors.addThrowable(ex)) {
                if (!delayErrors) {
                    upstream.dispose();
                    disposeInner();
                }
                drain();
                return;
            }
        }
        Plugins.onError(ex);
    }

}
