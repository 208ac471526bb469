package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeySource {
    public static int key() {
        return 0;
    }

    public static int nextKey() {
        return 0;
    }

    public static int nextValue() {
        return 0;
    }

    public static int seed() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
