/*
 * Relays only the items the predicate accepts, both when items are pushed and in fused mode, where
 * poll pulls from the upstream queue. onNext asks upstream for one replacement whenever tryOnNext
 * does not deliver, so rejected items do not use up downstream demand.
 */
package app.core;

/** * Filters out source elements and only relays those passing the predicate. */

public final class FilteringSubscriber3<T> extends FilterSubscriberBase<T, T> {


    /** * FIELDS */

    public final Predicate3<? super T> predicate;


    /** * CONSTRUCTOR */

    public FilteringSubscriber3(ReactiveProcessor<? super T> actual, Predicate3<? super T> predicate) {
        super(actual);
        this.predicate = predicate;
    }


    /** ON NEXT */

    @Override
    public void onNext(T t) {
        // A filtered-out or refused item triggers a request for exactly one more.
        if (!tryOnNext(t)) {
            upstream.request(1L);
        }
    }


    /** TRY ON NEXT */

    @Override
    public boolean tryOnNext(T t) {
        if (done) {
            return false;
        }

        // A nonzero sourceMode means fused operation: null is signalled, and the real items are
        // filtered later in poll.
        if (sourceMode != 0) {
            return downstream.tryOnNext(null);
        }

        boolean b;

        try {
            b = predicate.test(t);
        } catch (Throwable e) {
            // After a predicate failure, returning true stops onNext from requesting another item.
            handleError(e);
            return true;
        }

        if (b) {
            return downstream.tryOnNext(t);
        }
        return false;
    }


    /** REQUEST FUSION */

    @Override
    public int requestFusion(int mode) {
        return transitionFusion(mode);
    }


    /** POLL */

    @Override
    public T poll() throws Exception {
        Tagged<T> local = upstreamQueue;
        Predicate3<? super T> predicate = this.predicate;

        for (; ; ) {
            T item = local.poll();

            // Null means the queue is empty and is returned as is. Rejected items are skipped
            // until one passes.
            if (item == null || predicate.test(item)) {
                return item;
            }

            // Only in mode 2 does each rejected item trigger a request for one more.
            if (sourceMode == 2) {
                local.request(1L);
            }
        }
    }

}
