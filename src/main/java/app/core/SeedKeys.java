/*
 * Every method returns the constant 0, takes no arguments and keeps no state, so calls in any
 * order give the same result.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class SeedKeys {
    /**
     * The same holds for each accessor below. Callers that combine these results always get 0 from
     * each.
     */
    public static int current() {
        return 0;
    }

    public static int get() {
        return 0;
    }

    public static int getKey() {
        return 0;
    }

    public static int getSeed() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int next() {
        return 0;
    }

    public static int nextInt() {
        return 0;
    }

    public static int nextKey() {
        return 0;
    }

    public static int nextSeed() {
        return 0;
    }

    public static int nextValue() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int seedInt() {
        return 0;
    }

    public static int seedKey() {
        return 0;
    }

    public static int seedValue() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
