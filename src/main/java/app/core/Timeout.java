/*
 * Tracks an optional absolute deadline and a per-operation timeout value, both in nanoseconds.
 * deadline turns a relative duration into an absolute System.nanoTime value. throwIfReached throws
 * InterruptedIOException when the thread was interrupted or that deadline has passed. The timeout
 * value is only stored and read back here. The two clear methods reset each part independently,
 * and every setter returns this for chaining. NONE is a shared NoTimeout instance.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout
{
    public static final Timeout NONE;
    private boolean hasDeadline;
    /**
     * Set by setTimeoutNanos and reset to 0 by clearTimeout.
     */
    private long timeoutNanos;
    /**
     * Absolute System.nanoTime value. It counts only while hasDeadline is true, because
     * clearDeadline leaves the old number in place.
     */
    private long deadlineNanos;
    
    public long getTimeoutNanos() {
        return this.timeoutNanos;
    }
    
    public Timeout setDeadlineNanos(final long deadlineNanos) {
        this.hasDeadline = true;
        this.deadlineNanos = deadlineNanos;
        return this;
    }
    
    public final Timeout deadline(final long n, final TimeUnit timeUnit) {
        // Zero or negative durations are rejected, with the value appended to the message.
        if (n <= 0L) {
            throw new IllegalArgumentException(StringDecoder.decodeValue("", (short)(KeyProvider.nextInt() ^ 0x21AD)) + n);
        }
        if (timeUnit == null) {
            throw new IllegalArgumentException(StringDecoder.decodeFirst("", (short)(KeyProvider4.nextKey() ^ 0xFFFFBE82)));
        }
        // Example: 5 SECONDS at a nanoTime of 1000 gives a deadline of 5000001000.
        return this.setDeadlineNanos(System.nanoTime() + timeUnit.toNanos(n));
    }
    
    public void throwIfReached() throws IOException {
        // Thread.interrupted also clears the thread's interrupt flag, so the interrupt is reported
        // once, through this exception.
        if (Thread.interrupted()) {
            throw new InterruptedIOException(StringDecoder.decodeRest("", (short)(KeyProvider3.nextInt() ^ 0x20BE)));
        }
        // The difference is compared with zero instead of comparing the two values directly, so
        // nanoTime wraparound can't flip the result.
        if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0L) {
            throw new InterruptedIOException(StringDecoder.decodeMiddle("", (short)(KeyProvider3.nextInt() ^ 0x2283), (short)(KeyProvider3.nextInt() ^ 0x7337)));
        }
    }
    
    static {
        NONE = new NoTimeout();
    }
    
    public Timeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }
    
    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }
    
    public long getDeadlineNanos() {
        // Asking for the deadline when none is set throws IllegalStateException instead of
        // returning the stale stored number.
        if (this.hasDeadline) {
            return this.deadlineNanos;
        }
        final short key = (short)(KeyProvider4.nextKey() ^ 0xFFFFED4F);
        final short key2 = (short)(KeyProvider4.nextKey() ^ 0xFFFFFBCA);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + count) + key2);
            count++;
        }
        throw new IllegalStateException(new String(codes, 0, count));
    }
    
    public Timeout setTimeoutNanos(final long n, final TimeUnit timeUnit) {
        // A negative n fails with the value appended to the message. Zero is accepted, and a null
        // unit fails separately.
        if (n >= 0L) {
            if (timeUnit != null) {
                // Example: 250 MILLISECONDS is stored as 250000000.
                this.timeoutNanos = timeUnit.toNanos(n);
                return this;
            }
            final short key = (short)(KeyProvider.nextInt() ^ 0x7464);
            final short key2 = (short)(KeyProvider.nextInt() ^ 0x2D7A);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.nextCodePoint();
                final CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + count) - key2);
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }
        else {
            final StringBuilder sb = new StringBuilder();
            final short key3 = (short)(KeyProvider4.nextKey() ^ 0xFFFFB606);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.nextCodePoint();
                final CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key3 + key3 + key3 + count));
                count++;
            }
            throw new IllegalArgumentException(sb.append(new String(codes, 0, count)).append(n).toString());
        }
    }
    
    public boolean hasDeadline() {
        return this.hasDeadline;
    }
}
