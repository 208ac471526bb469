/*
 * Records named events with SystemClock.elapsedRealtime timestamps and writes them to DebugLog as
 * a timing report. dump marks the log finished, after which add throws IllegalStateException. If
 * the object is finalized without a dump, it dumps itself and logs an error. add and dump share
 * the lock on this, so events cannot be appended while a report is being written.
 */
package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class TimingLog {
    public static final boolean DEBUG = DebugLog.DEBUG;
    private final List<TimingEvent> events = new ArrayList();
    /**
     * Set only by dump, and never cleared, so each log accepts events until its first report.
     */
    private boolean finished = false;

    public final synchronized void add(String name, long id) {
        if (this.finished) {
            short key = (short) (KeyProvider.nextInt() ^ 0x4916);
            short key2 = (short) (KeyProvider.nextInt() ^ 0x1a1);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codes[i] = mapper.fromCode(key + i + mapper.toCode(codePoint) + key2);
                i++;
            }
            throw new IllegalStateException(new String(codes, 0, i));
        }
        // Timestamps come from elapsedRealtime, which keeps counting during deep sleep, so the
        // gaps include time spent asleep.
        this.events.add(new TimingEvent(name, id, SystemClock.elapsedRealtime()));
    }

    @Override
    public final void finalize() throws Throwable {
        // Runs when the collector reclaims a log that was never dumped. The report is still
        // written before the error is logged.
        if (!this.finished) {
            short key = (short) (SeedKeys.nextInt() ^ 0x4383);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codes[i] = mapper.fromCode(mapper.toCode(codePoint) - (key + key + i));
                i++;
            }
            dump(new String(codes, 0, i));
            DebugLog.error(StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x5931), (short) (SeedKeys.nextInt() ^ 0x28f2)), new Object[0]);
        }
    }

    public final synchronized void dump(String header) {
        // The log is marked finished even when nothing is printed below, so add throws afterwards
        // either way.
        this.finished = true;
        long total = 0;
        if (!this.events.isEmpty()) {
            List<TimingEvent> list = this.events;
            long first = list.get(0).time;
            total = list.get(list.size() - 1).time - first;
        }
        // No report is written when there are no events, or when the first and last timestamps are
        // equal.
        if (total <= 0) {
            return;
        }
        // Starting from the first timestamp makes the first event's gap 0. Example: times 100, 130
        // and 180 give a total of 80 and gaps of 0, 30 and 50.
        long previous = this.events.get(0).time;
        DebugLog.debug(StringDecoder.decodeLabel("", (short) (KeySourceD.nextInt() ^ 0xfffffafb)), total, header);
        for (TimingEvent event : this.events) {
            long time = event.time;
            DebugLog.debug(StringDecoder.decodeFormat("", (short) (KeyProviderD.nextInt() ^ 0xffffb0f0), (short) (KeyProviderD.nextInt() ^ 0xffff9131)), time - previous, event.name, event.id);
            previous = time;
        }
    }
}
