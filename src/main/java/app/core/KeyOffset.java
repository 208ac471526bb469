package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyOffset {
    public static int get() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int offset() {
        return 0;
    }
}
