/*
 * Maps each upstream item to a Scheduler source and subscribes to it, disposing the previous inner
 * subscriber, so only the latest one is active. inner is null when no inner runs and EMPTY once
 * disposed. Errors collect in an AtomicThrowable. With delayErrors, termination waits until
 * upstream is done and no inner remains; without it, the first error disposes everything. Inner
 * subscribers report back through innerError and innerComplete.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Switches to a new source each time {@link #onNext} is called.
 *
 * @param <T> the value type
 */
public final class SwitchMapObserver<T> implements Observer2<T>, Subscription2 {

    public final Disposable downstream;

    public final Function<? super T, ? extends Scheduler> mapper;

    public final boolean delayErrors;

    /**
     * terminate hands the gathered error to one caller and leaves ExceptionHelper.TERMINATED,
     * which the terminal paths below test for.
     */
    public final AtomicThrowable errors;

    public final AtomicReference<ObserverSubscriber> inner;

    /**
     * Sentinel that marks the switch as disposed; it is never subscribed to anything.
     */
    public static final ObserverSubscriber EMPTY = new ObserverSubscriber(null);

    public Subscription2 upstream;

    /**
     * volatile so that innerError and innerComplete see the upstream completion written by
     * onComplete.
     */
    public volatile boolean done;

    public SwitchMapObserver(Disposable actual, Function<? super T, ? extends Scheduler> mapper, boolean delayErrors) {
        this.downstream = actual;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.errors = new AtomicThrowable();
        this.inner = new AtomicReference<ObserverSubscriber>();
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        if (DisposalSupport.validate(upstream, s)) {
            upstream = s;

            downstream.onData(this);
        }
    }

    @Override
    public void onNext(T t) {
        Object mapped;

        try {
            // A mapper failure cancels upstream and goes through onError like an upstream error.
            mapped = mapper.apply(t);
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.dispose();
            onError(ex);
            return;
        }

        final short key = (short)(KeyProvider.nextInt() ^ 0x6a4d);
        final short offset = (short)(KeyProvider.nextInt() ^ 0x5eed);
        final int[] codes = new int["".length()];
        final CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasMore()) {
            final int code = cursor.nextCode();
            final CharCodec codec = CharCodec.of(code);
            codes[index] = codec.fromValue(codec.toValue(code) - (key + index) - offset);
            index++;
        }
        final String message = new String(codes, 0, index);

        Scheduler source;

        try {
            // Reflect.cast checks the mapped object at run time; a failure is handled like a
            // mapper failure.
            source = (Scheduler) Reflect.cast(mapped, message);
        } catch (Throwable ex) {
            ErrorReporter.throwIfFatal(ex);
            upstream.dispose();
            onError(ex);
            return;
        }

        ObserverSubscriber o = new ObserverSubscriber(this);

        // CAS loop retries if inner changed meanwhile and stops without subscribing once it holds
        // EMPTY. The old inner is disposed after replacement, so its late callbacks fail their
        // compareAndSet(sender, ...) and are dropped.
        for (;;) {
            ObserverSubscriber current = inner.get();
            if (current == EMPTY) {
                break;
            }
            if (inner.compareAndSet(current, o)) {
                if (current != null) {
                    current.dispose();
                }
                source.subscribe(o);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // addThrowable returns false once errors is terminated; such late errors go to
        // Plugins.reportError.
        if (errors.addThrowable(e)) {
            if (delayErrors) {
                // With delayed errors, an upstream error is treated as completion, and the error
                // is delivered when no inner remains.
                onComplete();
            } else {
                disposeInner();

                Throwable ex = errors.terminate();
                // TERMINATED means another path already took the terminal error.
                if (ex != ExceptionHelper.TERMINATED) {
                    downstream.onError(ex);
                }
            }
        } else {
            Plugins.reportError(e);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        // While an inner is active, termination waits for innerComplete or innerError.
        if (inner.get() == null) {
            Throwable ex = errors.terminate();
            if (ex == null) {
                downstream.onComplete();
            } else {
                downstream.onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
        disposeInner();
    }

    public void disposeInner() {
        // getAndSet to EMPTY makes later onNext calls skip subscribing and makes isDisposed return
        // true.
        ObserverSubscriber current = inner.getAndSet(EMPTY);
        if (current != null && current != EMPTY) {
            current.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return inner.get() == EMPTY;
    }

    public void innerError(ObserverSubscriber sender, Throwable ex) {
        // Only the current inner can clear the slot; if the compareAndSet fails, addThrowable is
        // skipped and the error goes to Plugins.
        if (inner.compareAndSet(sender, null) && errors.addThrowable(ex)) {
            if (delayErrors) {
                // While upstream is still running, the error waits, and later items can still
                // start new inners.
                if (done) {
                    Throwable e = errors.terminate();
                    downstream.onError(e);
                }
            } else {
                dispose();
                Throwable e = errors.terminate();
                if (e != ExceptionHelper.TERMINATED) {
                    downstream.onError(e);
                }
            }
        } else {
            Plugins.reportError(ex);
        }
    }

    public void innerComplete(ObserverSubscriber sender) {
        // Completion from a replaced inner fails the compareAndSet and is ignored; the current
        // inner's completion ends the switch only once upstream is done.
        if (inner.compareAndSet(sender, null)) {
            if (done) {
                Throwable ex = errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }
    }
}
