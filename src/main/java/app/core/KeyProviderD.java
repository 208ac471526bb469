/*
 * Static methods that all return 0. nextLong and seedLong return it as a long and the rest return
 * it as an int. There are no fields, so repeated calls such as next or nextKey never advance
 * anything.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyProviderD {
    public static int get() {
        return 0;
    }

    public static int getSecret() {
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

    public static long nextLong() {
        return 0;
    }

    public static int nextValue() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static long seedLong() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
