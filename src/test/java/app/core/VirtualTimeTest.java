/*
 * Runs DelayedLong and ScheduledSource on a VirtualScheduler, whose actions run only when the test
 * advances its clock or triggers them. The recorder keeps the subscription handle so a test can
 * dispose it, and lists each value and error it gets. The tests check that a 5-second timer emits
 * 0 when virtual time reaches 5 seconds and not before, and that disposing it first prevents any
 * value. They also check that ScheduledSource carries a disposal to its source only when the
 * scheduler runs its queued actions.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The timer source on the library's virtual-time scheduler: due time, and disposal before it. */
public class VirtualTimeTest {

    static final class Recorder implements Emitter3<Long> {
        final List<Object> events = new ArrayList<>();
        Subscription2 handle;

        @Override
        public void onSubscribe(Subscription2 d) {
            // Kept so a test can cancel the timer before it is due.
            handle = d;
        }

        @Override
        public void onNext(Long value) {
            events.add(value);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }
    }

    @Test
    public void timerFiresOnlyWhenVirtualTimeReachesItsDelay() {
        VirtualScheduler scheduler = new VirtualScheduler();
        Recorder recorder = new Recorder();
        new DelayedLong(5, TimeUnit.SECONDS, scheduler).subscribe(recorder);

        // At 4 of 5 seconds the timer is not yet due.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), recorder.events);
        // The last second brings the clock to exactly 5 seconds, and the timer emits its single
        // value 0.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0L), recorder.events);
        assertEquals(5, scheduler.now(TimeUnit.SECONDS));
    }

    @Test
    public void disposedTimerNeverFires() {
        VirtualScheduler scheduler = new VirtualScheduler();
        Recorder recorder = new Recorder();
        new DelayedLong(5, TimeUnit.SECONDS, scheduler).subscribe(recorder);

        recorder.handle.dispose();
        // Advancing 10 seconds, twice the delay, still yields nothing after disposal.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void disposalReachesTheSourceOnlyOnTheScheduler() {
        VirtualScheduler scheduler = new VirtualScheduler();
        final Arbiter sourceHandle = new Arbiter();
        final List<Object> items = new ArrayList<>();
        Source3<Integer> source = new Source3<Integer>() {
            @Override
            protected void subscribeActual(Observer3<? super Integer> observer) {
                observer.onSubscribe(sourceHandle);
                // Emits during subscription and never completes, so only disposal ends it.
                observer.onNext(1);
            }
        };
        final Subscription2[] handle = new Subscription2[1];
        new ScheduledSource<Integer>(source, scheduler).subscribe(new Observer3<Integer>() {
            @Override
            public void onSubscribe(Subscription2 d) {
                handle[0] = d;
            }

            @Override
            public void onNext(Integer t) {
                items.add(t);
            }

            @Override
            public void onError(Throwable e) {
                items.add(e);
            }

            @Override
            public void onComplete() {
                items.add("done");
            }
        });

        // The item from subscription has already arrived; after dispose the source handle stays
        // live until the scheduler runs its queued actions.
        handle[0].dispose();
        assertEquals(Arrays.asList(1), items);
        assertEquals(false, sourceHandle.isDisposed());
        // Running the queued actions carries the disposal through to the source handle.
        scheduler.triggerActions();
        assertEquals(true, sourceHandle.isDisposed());
    }
}
