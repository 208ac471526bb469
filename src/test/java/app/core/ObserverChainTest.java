package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** A chain of the library's own observers: take-until filter, pass-through map observer, callback observer. */
public class ObserverChainTest {
    private final List<Integer> items = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private final int[] completions = new int[1];
    private final boolean[] upstreamDisposed = new boolean[1];

    private final Subscription2 upstream = new Subscription2() {
        @Override public void dispose() { upstreamDisposed[0] = true; }
        @Override public boolean isDisposed() { return upstreamDisposed[0]; }
    };

    private FilterObserver<Integer> chain(Predicate3<Integer> stopWhen) {
        CallbackObserver<Integer> end = new CallbackObserver<>(v -> items.add(v), errors::add, () -> completions[0]++);
        MapObserver2<Integer, Integer> map = new MapObserver2<>(end);
        FilterObserver<Integer> filter = new FilterObserver<>(map, stopWhen);
        filter.onSubscribe(upstream);
        return filter;
    }

    @Test
    public void itemsFlowUntilThePredicateHoldsThenCompleteAndDisposeUpstream() {
        FilterObserver<Integer> head = chain(v -> v >= 3);
        for (int i = 1; i <= 4; i++) {
            head.onNext(i);
        }
        head.onComplete();
        assertEquals(Arrays.asList(1, 2, 3), items);
        assertEquals(1, completions[0]);
        assertTrue(upstreamDisposed[0]);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aThrowingPredicateEndsTheChainWithTheErrorOnce() {
        IllegalStateException boom = new IllegalStateException("boom");
        FilterObserver<Integer> head = chain(v -> { throw boom; });
        head.onNext(7);
        head.onComplete();
        assertEquals(Arrays.asList(7), items);
        assertEquals(Arrays.<Throwable>asList(boom), errors);
        assertEquals(0, completions[0]);
        assertTrue(upstreamDisposed[0]);
    }

    @Test
    public void secondSubscriptionIsRefusedAndDisposed() {
        FilterObserver<Integer> head = chain(v -> false);
        boolean[] second = new boolean[1];
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { });
        try {
            head.onSubscribe(new Subscription2() {
                @Override public void dispose() { second[0] = true; }
                @Override public boolean isDisposed() { return second[0]; }
            });
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
        assertTrue(second[0]);
        assertFalse(upstreamDisposed[0]);
    }
}
