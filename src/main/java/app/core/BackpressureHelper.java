package app.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Adds to and takes from a request count, capped at {@link Long#MAX_VALUE} (which means unbounded).
 */
public final class BackpressureHelper {

    private BackpressureHelper() {
    }

    public static long addCap(long a, long b) {
        long u = a + b;
        if (u < 0L) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /** Adds n to the requested count and returns the count before. */
    public static long add(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    public static long addCap(AtomicLong requested, long n) {
        return add(requested, n);
    }

    public static long addValue(AtomicLong requested, long n) {
        return add(requested, n);
    }

    public static long getAndAddRequest(AtomicLong requested, long n) {
        return add(requested, n);
    }

    /** Takes n emitted items off the requested count and returns the count after. */
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0L) {
                Plugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    public static long subtractCap(AtomicLong requested, long n) {
        return produced(requested, n);
    }
}
