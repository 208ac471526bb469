/*
 * Output stream wrapper that keeps a running count fed through the overridden addCount, which
 * callers can read or read-and-reset. Every access to the count is synchronized on the instance.
 */
package app.core;

import java.io.OutputStream;

public class CountingStream extends FilterSink {

    private long count = 0;


    public CountingStream(OutputStream stream) {
        super(stream);
    }

    /**
     * Read and reset share one lock, so no count added between them is lost.
     */
    public synchronized long takeCount() {
        long val = count;
        count = 0;
        return val;
    }

    public synchronized long getCount() {
        return count;
    }

    public int getIntCount() {
        long c = getCount();
        // A count above Integer.MAX_VALUE throws rather than wrapping to a negative int.
        if (c <= Integer.MAX_VALUE) return (int) c;
        throw new ArithmeticException(new StringBuilder().append("").append(c).append("").toString());
    }

    @Override
    public synchronized void addCount(int byteCount) {
        count += byteCount;
    }

    /**
     * The count is reset before the range check, so an overflowing count is lost when this throws.
     */
    public int takeIntCount() {
        long c = takeCount();
        if (c <= Integer.MAX_VALUE) return (int) c;
        throw new ArithmeticException(new StringBuilder().append("").append(c).append("")
                .toString());
    }
}
