package app.core;

/**
 * Powers of two for queue capacities.
 */
public final class Pow2 {

    private Pow2() {
    }

    /** The smallest power of two that is at least the value. */
    public static int roundUpPow2(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
