/*
 * Wraps an observer so its onNext, onError and onComplete calls reach downstream one at a time
 * even when callers race. The caller that sets emitting delivers directly; callers arriving while
 * it is set append to a NotificationQueue, and the emitter replays that queue in drainLoop after
 * each onNext. done is checked before and inside the lock so nothing new is accepted once a
 * terminal event is taken. An error queued by a racing caller goes to the back when delayError is
 * set, and to the front otherwise.
 */
package app.core;

public final class SerializedSubscriber<T> implements Observer2<T>, Subscription2 {

    public final Observer2<? super T> downstream;

    public final boolean delayError;

    public static final int BUFFER_SIZE = 4;

    /**
     * Assigned in onSubscribe; dispose and isDisposed dereference it, so they require onSubscribe
     * to have run.
     */
    public Subscription2 upstream;

    public boolean emitting;

    public NotificationQueue<Object> queue;

    public volatile boolean done;

    public SerializedSubscriber(Observer2<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(Observer2<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.setOnce(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper rather than the raw upstream, so its dispose calls
            // come through dispose() below.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item disposes upstream and is turned into a NullPointerException routed through
        // onError, so it is serialized like any other error.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException(StringDecoder.decodeMessage("",
                    (short) (KeyProviderD.nextInt() ^ 0xffff8abe))));
            return;
        }
        synchronized (this) {
            // Re-checked under the lock because another thread may have terminated after the
            // unlocked check above.
            if (done) {
                return;
            }
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.add(NotificationUtil.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so downstream code never runs while holding this monitor;
        // drainLoop then emits whatever other callers queued meanwhile.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // A terminal event was already taken, so this error goes to Plugins.onError instead of
        // downstream.
        if (done) {
            Plugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // Another caller is emitting: done is set so later events are dropped, and the
                // error is left in the queue for that emitter.
                if (emitting) {
                    done = true;
                    NotificationQueue<Object> q = queue;
                    if (q == null) {
                        q = new NotificationQueue<Object>(4);
                        queue = q;
                    }
                    Object err = NotificationUtil.error(t);
                    if (delayError) {
                        q.add(err);
                    } else {
                        // Without delayError the error jumps ahead of items already queued: [next
                        // a, next b] becomes [error, next a, next b].
                        q.addFirst(err);
                    }
                    return;
                }
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            Plugins.onError(t);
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
            // While another caller is emitting, completion is only queued and done stays false,
            // unlike onError, so later onNext calls are still queued behind the completion marker.
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.add(NotificationUtil.empty());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * Takes the whole queue under the lock and sets the field to null, then delivers it outside
     * the lock; this repeats until a pass finds no queue, and only then is emitting cleared. When
     * drainTo returns true the loop exits without clearing emitting.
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

            if (q.drainTo(downstream)) {
                return;
            }
        }
    }
}
