package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyProvider3 {
    public static int getKey() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int mask() {
        return 0;
    }

    public static int nextInt() {
        return 0;
    }

    public static int seed() {
        return 0;
    }
}
