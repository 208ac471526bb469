/*
 * Passes an item downstream only when its selected key differs from the previous item's key, as
 * judged by the comparer. The first item always passes. Both the push path (tryOnNext and onNext)
 * and the fused pull path (poll) store every item's key, including dropped ones. Each item is
 * therefore compared with its immediate predecessor: keys A, A, B, B give A then B.
 */
package app.core;

public final class DistinctUntilChangedSubscriber<T, K> extends BaseSubscriber<T, T> implements ReactiveProcessor<T> {

    public final Function<? super T, K> keySelector;
    public final Predicate2<? super K, ? super K> comparer;

    public K previousKey;
    public boolean hasPrevious;

    public DistinctUntilChangedSubscriber(ErrorHandler2<? super T> actual, Function<? super T, K> keySelector, Predicate2<? super K, ? super K> comparer) {
        super(actual);
        this.keySelector = keySelector;
        this.comparer = comparer;
    }

    @Override
    public boolean tryOnNext(final T t) {
        if (done) {
            return false;
        }

        // In fused mode this path only forwards the signal. Filtering happens when the consumer
        // pulls through poll.
        if (fusionMode != 0) {
            downstream.onNext(t);
            return true;
        }

        K key;

        try {
            key = keySelector.apply(t);

            if (hasPrevious) {
                boolean equals = comparer.test(previousKey, key);
                // The key is stored before checking the result, so a run of equal keys keeps
                // comparing against the latest one.
                previousKey = key;
                if (equals) {
                    return false;
                }
            } else {
                hasPrevious = true;
                previousKey = key;
            }
        } catch (Throwable ex) {
            // A failure in the selector or comparer goes to fail. Returning true stops onNext from
            // requesting a replacement item.
            fail(ex);
            return true;
        }

        downstream.onNext(t);
        return true;
    }

    @Override
    public int requestFusion(int mode) {
        return requestFusionInternal(mode);
    }

    @Override
    public T poll() throws Exception {
        for (; ; ) {
            T v = queue.poll();
            if (v == null) {
                return null;
            }
            K key = keySelector.apply(v);
            if (!hasPrevious) {
                hasPrevious = true;
                previousKey = key;
                return v;
            }
            if (!comparer.test(previousKey, key)) {
                previousKey = key;
                return v;
            }
            previousKey = key;
            // Each dropped item is replaced with a request for one more from upstream, except when
            // fusionMode is 1.
            if (fusionMode != 1) {
                upstream.request(1L);
            }
        }
    }

    @Override
    public void onNext(final T originalValue) {
        if (!tryOnNext(originalValue)) {
            // A filtered item is replaced by requesting one more, so downstream demand is not lost
            // to dropped duplicates.
            upstream.request(1L);
        }
    }
}
