package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyProvider2 {
    public static int getKey() {
        return 0;
    }

    public static int key() {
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
