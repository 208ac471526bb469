/*
 * Serializes signals from upstream so only one thread calls downstream at a time. A caller that
 * finds emitting set queues its signal as a notification instead, and the emitting thread replays
 * queued notifications in drainLoop after each onNext. Once done is set, later items and
 * completions are dropped and later errors go to Plugins.reportError. onSubscribe must run before
 * any other call, since onNext, request and cancel use upstream.
 */
package app.core;

public final class SerializedSubscriber2<T> implements Subscriber<T>, Subscription {

    public static final int QUEUE_CAPACITY = 4;

    public final ErrorHandler2<? super T> downstream;

    /**
     * Decides whether an error arriving mid-emission waits behind queued items or jumps ahead of
     * them.
     */
    public final boolean delayErrors;

    public Subscription upstream;

    /**
     * Guarded by this monitor together with queue; true while one thread owns delivery to
     * downstream.
     */
    public boolean emitting;
    public NotificationQueue<Object> queue;

    /**
     * Volatile so the unlocked early checks see a terminal state; each is checked again inside the
     * lock.
     */
    public volatile boolean done;

    public SerializedSubscriber2(ErrorHandler2<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber2(ErrorHandler2<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayErrors = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.setOnce(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item cancels upstream and is turned into a NullPointerException delivered through
        // onError.
        if (t == null) {
            upstream.cancel();
            short shift = (short) (KeySalt.get() ^ 0x401);
            short shift1 = (short) (KeySalt.get() ^ 0x219);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codes[count] = transform.fromNumber(shift + count + transform.toNumber(codePoint) + shift1);
                count++;
            }
            String message = new String(codes, 0, count);
            onError(new NullPointerException(message));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.offer(NotificationUtil.next(t));
                return;
            }
            emitting = true;
        }

        // Called outside the lock, so a reentrant or concurrent signal arriving now is queued
        // rather than delivered nested.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            Plugins.reportError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                reportError = false;
                if (emitting) {
                    done = true;
                    NotificationQueue<Object> q = queue;
                    if (q == null) {
                        q = new NotificationQueue<Object>(4);
                        queue = q;
                    }
                    Object err = NotificationUtil.error(t);

                    if (delayErrors) {
                        q.offer(err);
                    } else {
                        // Without delayErrors the error goes to the front, so downstream sees it
                        // before items still waiting.
                        q.offerFirst(err);
                    }
                    return;
                }

                done = true;
                emitting = true;
            }
        }
        if (reportError) {
            Plugins.reportError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.offer(NotificationUtil.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * Takes the whole queue under the lock and replays it outside; emitting is cleared in the same
     * locked block that finds no queue, so a concurrent signal either lands in a queue this loop
     * will see or finds emitting false.
     */
    public void drainLoop() {
        for (;;) {
            NotificationQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            // A true result ends the loop without clearing emitting.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

}
