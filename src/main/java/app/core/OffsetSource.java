package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class OffsetSource {
    public static int get() {
        return 0;
    }

    public static int offset() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
