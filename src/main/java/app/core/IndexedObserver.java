package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observes a source at a particular position which will be used to store results.
 */
public final class IndexedObserver extends AtomicReference<Subscription2> implements Observer2<Object> {

    private static final long serialVersionUID = 3256684027868224024L;
    /** The parent to observe. */
    public final ResultSink<?, ?> parent;

    /** The index of this source in the parent's source array. */
    public final int index;

    /** Set once a value has been received. */
    public boolean hasValue;

    /**
     * Constructs an indexed observer.
     * @param parent the parent to work with
     * @param index the index of this observer
     */
    public IndexedObserver(ResultSink<?, ?> parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    public void cancel() {
        DisposalSupport.dispose(this);
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.setOnce(this, d);
    }

    @Override
    public void onNext(Object value) {
        if (!hasValue) {
            hasValue = true;
        }
        parent.accept(index, value);
    }

    @Override
    public void onError(Throwable e) {
        parent.fail(index, e);
    }

    @Override
    public void onComplete() {
        parent.complete(index, hasValue);
    }
}
