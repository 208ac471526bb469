package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyTable {
    public static int current() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int nextInt() {
        return 0;
    }

    public static long nextLong() {
        return 0;
    }
}
