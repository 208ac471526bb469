/*
 * Exercises the library's back-pressured operators with a hand-written range source and a
 * recorder. The source emits only as many items as are requested, and the recorder requests a
 * fixed number once. collectTimesTen chains MapObservable, PassThroughObservable and
 * CallableCombine, so each item is multiplied by ten and added to a fresh ArrayList. Other tests
 * cover a throwing mapper and the MapOperator2 reduction. All signals arrive on the test thread
 * inside subscribe.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The back-pressured chain of the library's own operators: map, pass-through and collect. */
public class SubscriberChainTest {

    /** Emits its items as they are requested, then completes; records cancellation. */
    static final class RangeSource extends SingleSource<Integer> {
        final int first;
        final int last;
        /**
         * The subscription and the test both see this field, so the test can check that a failing
         * operator cancelled the source.
         */
        boolean cancelled;

        RangeSource(int first, int last) {
            this.first = first;
            this.last = last;
        }

        @Override
        protected void subscribeActual(final ErrorHandler2<? super Integer> s) {
            s.onSubscribe(new Subscription() {
                // The next value to emit; it starts at first and passes last once the range is
                // used up.
                int next = first;

                @Override
                public void request(long n) {
                    // Emits at most n values per request and stops as soon as cancellation is
                    // seen, even in the middle of the loop.
                    for (long i = 0; i < n && next <= last && !cancelled; i++) {
                        s.onNext(next++);
                    }
                    // Completion follows in the same request that emitted the last value. For an
                    // empty range such as 1 to 0, the first request completes at once.
                    if (next > last && !cancelled) {
                        next++;
                        s.onComplete();
                    }
                }

                @Override
                public void cancel() {
                    cancelled = true;
                }
            });
        }
    }

    /** Records the signals and asks for the given number of items. */
    static final class Recorder implements ErrorHandler2<Object> {
        final List<Object> events = new ArrayList<>();
        final long initialRequest;

        Recorder(long initialRequest) {
            this.initialRequest = initialRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only this one request is made. With a request of 1 the tests still expect every
            // source item to be used, so the collect and reduce operators ask the source for more
            // themselves.
            s.request(initialRequest);
        }

        @Override
        public void onNext(Object t) {
            events.add(t);
        }

        @Override
        public void onError(Throwable t) {
            events.add(t);
        }

        @Override
        public void onComplete() {
            events.add("done");
        }
    }

    static SingleSource<List<Integer>> collectTimesTen(SingleSource<Integer> source) {
        // A negative value throws from inside the mapper, which the failure test uses to break the
        // chain at its first item.
        MapObservable<Integer, Integer> mapped = new MapObservable<Integer, Integer>(source, v -> {
            if (v < 0) {
                throw new IllegalArgumentException("negative");
            }
            return v * 10;
        });
        // ArrayList::new makes the container and List::add adds each mapped value; the whole list
        // is delivered as one item, then done.
        return new CallableCombine<Integer, List<Integer>>(new PassThroughObservable<Integer>(mapped), ArrayList::new, List::add);
    }

    @Test
    public void mappedItemsAreCollectedAndDeliveredOnRequest() {
        Recorder recorder = new Recorder(1);
        collectTimesTen(new RangeSource(1, 3)).subscribe(recorder);

        // The one requested item is the list: 1, 2 and 3 become 10, 20 and 30.
        assertEquals(Arrays.asList(Arrays.asList(10, 20, 30), "done"), recorder.events);
    }

    @Test
    public void failingMapperCancelsTheSourceAndEndsWithItsError() {
        RangeSource source = new RangeSource(-1, 3);
        Recorder recorder = new Recorder(1);
        // -1 is the first value, so the mapper throws before anything is collected.
        collectTimesTen(source).subscribe(recorder);

        assertTrue(source.cancelled);
        // Only the error arrives: no partial list and no done.
        assertEquals(1, recorder.events.size());
        assertEquals("negative", ((IllegalArgumentException) recorder.events.get(0)).getMessage());
    }

    @Test
    public void reductionDeliversOneResultOrOnlyCompletesWhenThereWasNoItem() {
        Recorder recorder = new Recorder(1);
        // The sum of 1 to 4 is 1+2+3+4 = 10, delivered once after the source completes.
        new MapOperator2<Integer>(new RangeSource(1, 4), (a, b) -> a + b).subscribe(recorder);
        assertEquals(Arrays.asList(10, "done"), recorder.events);

        Recorder empty = new Recorder(1);
        // The range 1 to 0 is empty, so the reduction has no value and only completes.
        new MapOperator2<Integer>(new RangeSource(1, 0), (a, b) -> a + b).subscribe(empty);
        assertEquals(Arrays.asList("done"), empty.events);
    }
}
