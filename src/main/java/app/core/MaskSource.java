package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class MaskSource {
    public static int get() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int mask() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
