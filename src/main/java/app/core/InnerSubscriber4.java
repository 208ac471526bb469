/*
 * Feeds a ParentSubscriber as one of its inner sources. It stores its upstream Subscription2 in
 * the AtomicReference it extends. On subscription it either adopts a fusing upstream as its queue
 * or creates its own queue. Values, completion and errors all go to the parent, which reads from
 * queue() according to fusionMode().
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSubscriber4<T> extends AtomicReference<Subscription2> implements Observer2<T>, Subscription2 {


    private static final long serialVersionUID = -5417183359794346637L;

    public final ParentSubscriber<T> parent;


    public final int prefetch;


    public CompareQueue<T> queue;


    public volatile boolean done;


    public int fusionMode;


    public InnerSubscriber4(ParentSubscriber<T> parent, int prefetch) {
        this.parent = parent;
        this.prefetch = prefetch;
    }


    public void setDone() {
        done = true;
    }


    public boolean isDone() {
        return done;
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        // setOnce lets only the first subscription take effect; fusion is negotiated and a queue
        // is created only when it succeeds.
        if (DisposalSupport.setOnce(this, d)) {
            if (d instanceof BaseDisposableObserver) {
                BaseDisposableObserver<T> f = (BaseDisposableObserver<T>) d;

                // Requests fusion with mode 3. A reply of 1 means the upstream queue already holds
                // every item, so this inner marks itself done and reports completion at once. A
                // reply of 2 means items arrive later, and onNext only prompts the parent to
                // drain.
                int m = f.requestFusion(3);
                if (m == 1) {
                    fusionMode = m;
                    queue = f;
                    done = true;
                    parent.innerComplete(this);
                    return;
                }
                if (m == 2) {
                    fusionMode = m;
                    queue = f;
                    return;
                }
            }

            // Without fusion, a new queue is created from the negated prefetch value, and the
            // parent receives values directly through onNext.
            queue = Queues.spsc(-prefetch);
        }
    }


    @Override
    public void onNext(T value) {
        // In mode 0 the value itself is handed to the parent. In the fused modes the value
        // argument is not used, and the parent is told to drain the adopted queue instead.
        if (fusionMode == 0) {
            parent.innerNext(this, value);
        } else {
            parent.drain();
        }
    }


    @Override
    public void onComplete() {
        parent.innerComplete(this);
    }


    @Override
    public void onError(Throwable e) {
        parent.innerError(this, e);
    }


    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }


    public CompareQueue<T> queue() {
        return queue;
    }


    public int fusionMode() {
        return fusionMode;
    }

}
