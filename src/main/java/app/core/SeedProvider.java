package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class SeedProvider {
    public static int get() {
        return 0;
    }

    public static int getSeed() {
        return 0;
    }

    public static int nextInt() {
        return 0;
    }

    public static long nextLong() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
