/*
 * Measures time with System.nanoTime, using a RunState field and a separate SplitState flag.
 * startInternal stores the start nanoTime in accumulatedNanos and the wall clock in
 * startWallMillis. While RUNNING, elapsed time is now minus that baseline; in STOPPED or SUSPENDED
 * it is startNanos minus the baseline. Each transition checks the current state and throws
 * IllegalStateException when it does not match. reset puts both states back to their first values
 * but leaves the stored times.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class Stopwatch
{
    private static final long NANOS_PER_MILLI = 1_000_000;

    /**
     * Begins UNSTARTED; the split flag is separate, except that startSplit needs RUNNING.
     */
    private RunState state = RunState.UNSTARTED;
    private SplitState splitState = SplitState.UNSPLIT;
    private long startWallMillis;
    private long startNanos;
    /**
     * Holds the start nanoTime from startInternal; stop adds the time since startNanos to it.
     */
    private long accumulatedNanos;

    /**
     * Returns an instance already in RUNNING.
     */
    public static Stopwatch createStarted() {
        Stopwatch sw = new Stopwatch();
        sw.startInternal();
        return sw;
    }

    /**
     * Needs RUNNING; stores the current nanoTime in startNanos, which getSplitNanos measures
     * against the baseline.
     */
    public void startSplit() {
        if (state != RunState.RUNNING) {
            throw new IllegalStateException(TextCodec.decodeMessage("", (short) (KeyTable.nextInt() ^ 0xffffdbafL)));
        }
        startNanos = System.nanoTime();
        splitState = SplitState.SPLIT;
    }

    /**
     * Throws while UNSTARTED; after reset it still returns the earlier start time, because reset
     * does not clear it.
     */
    public long getStartWallMillis() {
        if (state == RunState.UNSTARTED) {
            short seed = (short) (KeyProvider4.nextInt() ^ 0xffffc96a);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + length));
                length++;
            }
            throw new IllegalStateException(new String(codePoints, 0, length));
        }
        return startWallMillis;
    }

    public long getElapsedMillis() {
        // Integer division truncates, so 1,999,999 ns gives 1 ms.
        return getElapsedNanos() / NANOS_PER_MILLI;
    }

    /**
     * Accepts only RUNNING. It stores nanoTime in startNanos and moves to SUSPENDED, so calling it
     * on an unstarted instance throws.
     */
    public void start() {
        if (state != RunState.RUNNING) {
            throw new IllegalStateException(TextCodec.decodeText("", (short) (KeyTable.nextInt() ^ 0xffffa060L)));
        }
        startNanos = System.nanoTime();
        state = RunState.SUSPENDED;
    }

    public boolean isRunning() {
        return state.isRunning();
    }

    public String getElapsedFormatted() {
        // Formats the split time, not the total, so this throws unless a split is active.
        return DurationFormatter.formatDefault(getSplitMillis());
    }

    public boolean isStopped() {
        return state.isStopped();
    }

    public void endSplit() {
        // Valid only after startSplit; clears the split flag but keeps startNanos.
        if (splitState == SplitState.SPLIT) {
            splitState = SplitState.UNSPLIT;
        } else {
            short seed = (short) (KeyProvider3.nextInt() ^ 0x25c3);
            short shift = (short) (KeyProvider3.nextInt() ^ 0x3ca4);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + length) - shift);
                length++;
            }
            throw new IllegalStateException(new String(codePoints, 0, length));
        }
    }

    /**
     * Accepts only SUSPENDED. It adds the time since startNanos to accumulatedNanos and returns to
     * RUNNING. For example, with accumulated 100, startNanos 150 and now 180, accumulated becomes
     * 130.
     */
    public void stop() {
        if (state != RunState.SUSPENDED) {
            short seed = (short) (KeyProvider.nextInt() ^ 0x4449);
            short shift = (short) (KeyProvider.nextInt() ^ 0x28ff);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(seed + length + mapper.toOffset(codePoint) - shift);
                length++;
            }
            throw new IllegalStateException(new String(codePoints, 0, length));
        }

        accumulatedNanos += System.nanoTime() - startNanos;
        state = RunState.RUNNING;
    }

    public long getElapsed(TimeUnit unit) {
        return unit.convert(getElapsedNanos(), TimeUnit.NANOSECONDS);
    }

    public void startInternal() {
        // STOPPED is rejected first, then any other state except UNSTARTED, so only a new or reset
        // instance can start.
        if (state == RunState.STOPPED) {
            throw new IllegalStateException(TextCodec.decodePair("",
                    (short) (KeyProvider3.nextInt() ^ 0x45aeL),
                    (short) (KeyProvider3.nextInt() ^ 0x31c1L)));
        }
        if (state != RunState.UNSTARTED) {
            short seed = (short) (KeyTable.nextInt() ^ 0xffffec7b);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + seed + length));
                length++;
            }
            throw new IllegalStateException(new String(codePoints, 0, length));
        }
        // Stores the absolute nanoTime as the baseline that later readings subtract.
        accumulatedNanos = System.nanoTime();
        startWallMillis = System.currentTimeMillis();
        state = RunState.RUNNING;
    }

    public long getSplitMillis() {
        return getSplitNanos() / NANOS_PER_MILLI;
    }

    /**
     * Works only while split, giving split time minus the baseline: a baseline of 1,000 and a
     * split of 4,500 give 3,500 ns.
     */
    public long getSplitNanos() {
        if (splitState != SplitState.SPLIT) {
            throw new IllegalStateException(TextCodec.decodeString("", (short) (KeyProvider4.nextInt() ^ 0xffffa4ddL)));
        }
        return startNanos - accumulatedNanos;
    }

    @Override
    public String toString() {
        return DurationFormatter.formatDefault(getElapsedMillis());
    }

    /**
     * From RUNNING it captures now as the end point; from SUSPENDED it keeps the time stored by
     * start(). Both move to STOPPED, after which startInternal throws until reset.
     */
    public void suspend() {
        if (state != RunState.RUNNING && state != RunState.SUSPENDED) {
            throw new IllegalStateException(TextCodec.decodeMixed("",
                    (short) (KeyTable.nextInt() ^ 0xffffdc92L),
                    (short) (KeyTable.nextInt() ^ 0xffff90d0L)));
        }
        if (state == RunState.RUNNING) {
            startNanos = System.nanoTime();
        }
        state = RunState.STOPPED;
    }

    /**
     * UNSTARTED gives 0, RUNNING measures up to now, and STOPPED or SUSPENDED use the captured
     * startNanos; any other RunState throws RuntimeException.
     */
    public long getElapsedNanos() {
        if (state != RunState.STOPPED && state != RunState.SUSPENDED) {
            if (state == RunState.UNSTARTED) {
                return 0;
            } else if (state == RunState.RUNNING) {
                return System.nanoTime() - accumulatedNanos;
            }
            short seed = (short) (KeyTable.nextInt() ^ 0xffff9c89);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + seed + seed + length));
                length++;
            }
            throw new RuntimeException(new String(codePoints, 0, length));
        } else {
            return startNanos - accumulatedNanos;
        }
    }

    /**
     * Stored times are not cleared; the next startInternal overwrites them.
     */
    public void reset() {
        state = RunState.UNSTARTED;
        splitState = SplitState.UNSPLIT;
    }

    public boolean isStarted() {
        return state.isStarted();
    }
}
