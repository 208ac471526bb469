/*
 * Compares two longs, giving -1, 0 or 1.
 */
package app.core;

/** Number comparisons. */
public final class Numbers {

    private Numbers() {
    }

    /**
     * Compares instead of subtracting, so extreme inputs such as Long.MIN_VALUE against 1 cannot
     * overflow into the wrong sign.
     */
    public static int compare(long x, long y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }
}
