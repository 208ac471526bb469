/*
 * Subscriber for one slot, given by index, under a zip coordinator. It passes every value to the
 * parent as the latest for that slot, and reports errors and completion with its index. The
 * upstream subscription lives in the inherited atomic reference.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSubscriber2
        extends AtomicReference<FlowSubscription>
        implements FlowSubscriber<Object> {

    private static final long SERIAL_VERSION = 3256684027868224024L;

    public final ZipCoordinator2<?, ?> parent;

    public final int index;

    public   boolean done;

    public InnerSubscriber2(ZipCoordinator2<?, ?> parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onSubscribe(FlowSubscription s) {
        // Keeps s in this reference only once and requests Long.MAX_VALUE, which is unbounded
        // demand. dispose cancels through the same reference.
        FlowSubscriptions.deferredSetOnce(this, s, Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object t) {
        if (!done) {
            done = true;
        }
        parent.setLatest(index, t);
    }

    @Override
    public void onError(Throwable t) {
        parent.innerError(index, t);
    }

    @Override
    public void onComplete() {
        // done is true only if at least one onNext arrived, so the parent learns whether this
        // source produced any value.
        parent.innerComplete(index, done);
    }

    public void dispose() {
        FlowSubscriptions.cancel(this);
    }
}
