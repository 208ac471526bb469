package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class FlatMapSubscriber<T, R> extends AtomicInteger
implements Observer2<T>, Subscription2 {

    private static final long SERIAL_ID = -9140123220065488293L;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_HAS_VALUE = 2;

    public final Observer2<? super R> downstream;
    public final Function<? super T, ? extends Observable2<? extends R>> mapper;
    public final ErrorMode errorMode;

    public final AtomicThrowable errors;

    public final InnerSingleObserver<R> innerObserver;
    public final Pollable<T> queue;

    public Subscription2 upstream;

    public volatile boolean done;

    public volatile boolean cancelled;

    public volatile int state;

    public R item;

    public FlatMapSubscriber(
            Observer2<? super R> downstream, 
            Function<? super T, ? extends Observable2<? extends R>> mapper, 
            int prefetch, 
            ErrorMode errorMode) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.errors = new AtomicThrowable();
        this.innerObserver = new InnerSingleObserver<R>(this);
        this.queue = new GrowableMpscQueue<T>(prefetch);
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(this.upstream, d)) {
            this.upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        queue.offer(t);
        drain();
    }

    @Override
    public void onError(Throwable e) {
        if (errors.addThrowable(e)) {
            if (errorMode == ErrorMode.IMMEDIATE) {
                innerObserver.dispose();
            }
            done = true;
            drain();
        } else {
            Plugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        drain();
    }

    @Override
    public void dispose() {
        cancelled = true;
        upstream.dispose();
        innerObserver.dispose();

        if (getAndIncrement() == 0) {
            queue.clear();
            item = null;
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    public void drain() {
        if (getAndIncrement() != 0) {
            return;
        }

        Observer2<? super R> a = downstream;
        ErrorMode em = errorMode;
        Pollable<T> q = queue;
        AtomicThrowable er = this.errors;

        int missed = 1;
        for (;;) {

            for (;;) {
                if (cancelled) {
                    q.clear();
                    item = null;
                    break;
                }

                int s = state;

                if (er.get() != null) {
                    if (em == ErrorMode.IMMEDIATE || 
                            (em == ErrorMode.BOUNDARY && 
                            s == STATE_IDLE)) {
                        q.clear();
                        item = null;
                        a.onError(er.terminate());
                        return;
                    }
                }

                if (s == STATE_IDLE) {
                    boolean d = done;
                    T v = q.poll();
                    boolean empty = v == null;

                    if (d && empty) {
                        Throwable ex = er.terminate();
                        if (ex == null) {
                            a.onComplete();
                        } else {
                            a.onError(ex);
                        }
                        return;
                    }

                    if (!empty) {
                        Observable2<? extends R> obs;

                        try {
                            obs = mapper.apply(v);
                            // rebuild the text from its encoded code points
                            short key = (short) (SeedKeys.nextInt() ^ 0xef6);
                            int[] codePoints = new int["".length()];
                            CodePointIterator reader = new CodePointIterator("");
                            int count = 0;
                            while (reader.hasNext()) {
                                int codePoint = reader.next();
                                CharTransform transform = CharTransform.of(codePoint);
                                codePoints[count] = transform.fromValue(key + key + key + count + transform.toValue(codePoint));
                                count++;
                            }
                            obs = Reflect.requireNonNull(obs, new String(codePoints, 0, count));
                        } catch (Throwable ex) {
                            ErrorReporter.throwIfFatal(ex);
                            upstream.dispose();
                            q.clear();
                            er.addThrowable(ex);
                            a.onError(er.terminate());
                            return;
                        }

                        state = STATE_ACTIVE;

                        obs.subscribe(innerObserver);

                        break;
                    }

                } else if (s == STATE_HAS_VALUE) {
                    R w = item;
                    item = null;
                    a.onNext(w);

                    state = STATE_IDLE;

                    continue;
                }

                break;
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    public void innerSuccess(R item) {
        this.item = item;
        this.state = STATE_HAS_VALUE;
        drain();
    }

    public void innerError(Throwable t) {
        if (errors.addThrowable(t)) {
            if (errorMode != ErrorMode.END) {
                upstream.dispose();
            }
            state = STATE_IDLE;
            drain();
        } else {
            Plugins.onError(t);
        }
    }

    public void innerComplete() {
        state = STATE_IDLE;
        drain();
    }
}
