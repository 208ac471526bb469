/*
 * Runs the library's push-style observers and operators synchronously inside subscribe. Each test
 * builds a small source and passes it through one operator, such as ErrorFallbackOperator,
 * SubscribeOn, ScanSource with MappedPublisher or CombineLatestObservable. Items, errors,
 * completions and final actions go into the shared events list in arrival order. The collector's
 * item callback returns false on the item equal to stopAt, and the tests expect that to end the
 * chain and dispose the source. The logged wrapper adds a "seen" entry for an error and a
 * "finally" entry around another observer.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A chain of the library's own observers and operators: items, errors and disposal as they pass through. */
public class ObserverChainTest {

    /** Emits 1, 2, 3, then fails; records whether its handle was disposed. */
    static final class FailingSource extends Observable<Integer> {
        /**
         * The subscriber gets this same handle, and the loop checks it before each item and before
         * the error, so disposing it downstream stops emission partway.
         */
        final Arbiter handle = new Arbiter();

        @Override
        protected void subscribeActual(Observer2<? super Integer> observer) {
            observer.onSubscribe(handle);
            // With collector(2) the handle is disposed during item 2, so the loop exits before 3
            // and the error below is skipped.
            for (int i = 1; i <= 3 && !handle.isDisposed(); i++) {
                observer.onNext(i);
            }
            if (!handle.isDisposed()) {
                observer.onError(new IOException("broken"));
            }
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so the list starts empty every time.
     */
    final List<Object> events = new ArrayList<>();

    CallbackObserver<Integer> collector(final int stopAt) {
        // An ArrayList's add returns true, so the item callback's result reduces to v != stopAt.
        // With stopAt -1 it never stops; with 2 it returns false on the second item.
        return new CallbackObserver<Integer>(v -> events.add(v) && v != stopAt, e -> events.add(e), () -> events.add("done"));
    }

    Observer2<Integer> logged(Observer2<Integer> actual) {
        // Only the error and final-action callbacks record here. The error entry is the text "seen
        // ..." while the wrapped observer still receives the Throwable itself.
        return new SafeObserver2<Integer>(actual, v -> { }, e -> events.add("seen " + e.getMessage()), () -> { }, () -> events.add("finally"));
    }

    @Test
    public void errorIsReplacedByTheFallbackSourceAndTheChainCompletes() {
        FailingSource source = new FailingSource();
        // The resume function ignores the IOException and switches to an empty source, so after 1,
        // 2, 3 only completion follows. No "seen" entry appears because the error never leaves the
        // operator.
        new ErrorFallbackOperator<Integer>(source, e -> emptySource(), false).subscribe(logged(collector(-1)));

        assertEquals(Arrays.asList(1, 2, 3, "done", "finally"), events);
    }

    @Test
    public void failingResumeFunctionDeliversBothErrors() {
        new ErrorFallbackOperator<Integer>(new FailingSource(), e -> {
            throw new IllegalStateException("no fallback");
        }, false).subscribe(logged(collector(-1)));

        assertEquals(Arrays.asList(1, 2, 3), events.subList(0, 3));
        // Index 3 holds the logging wrapper's "seen" entry, recorded before the wrapped observer
        // gets the error at index 4. The CompositeException keeps the source error first and the
        // resume function's failure second.
        CompositeException error = (CompositeException) events.get(4);
        assertEquals("broken", error.getExceptions().get(0).getMessage());
        assertEquals("no fallback", error.getExceptions().get(1).getMessage());
        assertEquals("finally", events.get(5));
    }

    @Test
    public void observerThatStopsDisposesTheSourceAndCompletes() {
        FailingSource source = new FailingSource();
        CallbackObserver<Integer> observer = collector(2);
        // There is no logging wrapper here, so the events come only from the collector. The
        // expected list shows done right after the stopping item, with neither the fallback nor
        // the error.
        new ErrorFallbackOperator<Integer>(source, e -> emptySource(), false)
                .subscribe(observer);

        assertEquals(Arrays.asList(1, 2, "done"), events);
        assertTrue(source.handle.isDisposed());
        assertTrue(observer.isDisposed());
    }

    /** A completing source that signals when the test says. */
    static final class LaterSource extends AbstractFlow {
        /**
         * The downstream is kept at subscription so the test can complete it or fail it by hand
         * later.
         */
        Disposable observer;

        @Override
        protected void subscribeActual(Disposable observer) {
            this.observer = observer;
            // A fresh Arbiter is handed over, and nothing terminal is signalled yet.
            observer.onData(new Arbiter());
        }
    }

    @Test
    public void mergedCompletionWaitsForTheOtherSourceAndItsErrorEndsTheChain() {
        Observable<Integer> items = new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer2<? super Integer> observer) {
                observer.onSubscribe(new Arbiter());
                observer.onNext(7);
                observer.onComplete();
            }
        };
        LaterSource later = new LaterSource();
        // The items source emits 7 and completes at once, but done only appears after later
        // completes, so SubscribeOn holds back completion until the other source has finished.
        new SubscribeOn<Integer>(items, later).subscribe(collector(-1));
        assertEquals(Arrays.asList(7), events);
        later.observer.onComplete();
        assertEquals(Arrays.asList(7, "done"), events);

        events.clear();
        LaterSource failing = new LaterSource();
        new SubscribeOn<Integer>(items, failing).subscribe(collector(-1));
        // An error from the other source ends the chain after 7: two entries, the item and this
        // IOException, with no done.
        failing.observer.onError(new IOException("other failed"));
        assertEquals(2, events.size());
        assertEquals("other failed", ((IOException) events.get(1)).getMessage());
    }

    @Test
    public void reductionWithSeedEndsWithTheSourceErrorAndTheFinalActionRunsOnce() {
        FailingSource source = new FailingSource();
        // Seed 10 starts the accumulator, which would reach 10+1+2+3 = 16. The source fails
        // instead of completing, and the expected events hold no value at all.
        ScanSource<Integer, Integer> sum = new ScanSource<Integer, Integer>(source, 10, (a, b) -> a + b);
        // The expected list puts finally after the error message and holds it exactly once, so the
        // action runs after the terminal signal.
        new MappedPublisher<Integer>(sum, () -> events.add("finally")).subscribe(new Emitter3<Integer>() {
            @Override
            public void onSubscribe(Subscription2 d) {
            }

            @Override
            public void onNext(Integer value) {
                events.add(value);
            }

            @Override
            public void onError(Throwable e) {
                events.add(e.getMessage());
            }
        });

        assertEquals(Arrays.asList("broken", "finally"), events);
    }

    /**
     * All signals arrive inside subscribe: the subscription, every value in order, then
     * completion.
     */
    static Observable<Integer> just(final Integer... values) {
        return new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer2<? super Integer> observer) {
                observer.onSubscribe(new Arbiter());
                for (Integer v : values) {
                    observer.onNext(v);
                }
                observer.onComplete();
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void combineLatestPairsEachNewItemWithTheLatestOfTheOtherSource() {
        Source2<Integer>[] sources = new Source2[] {just(1, 2), just(10, 20)};
        // Both sources run synchronously one after the other, so the first has reached 2 before
        // the second starts. Combining gives 2+10 = 12 and 2+20 = 22, and 1 yields nothing because
        // the other source had no value yet.
        new CombineLatestObservable<Integer, Integer>(sources, null, a -> (Integer) a[0] + (Integer) a[1], 16, false)
                .subscribe(collector(-1));

        assertEquals(Arrays.asList(12, 22, "done"), events);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Source2<Integer> emptySource() {
        // EmptyPublisher.INSTANCE is cast through the raw type so it can serve as a Source2 of
        // Integer; the first test expects it only to complete.
        return (Source2) EmptyPublisher.INSTANCE;
    }
}
