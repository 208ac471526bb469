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

        scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), recorder.events);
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
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), recorder.events);
    }
}
