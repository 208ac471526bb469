package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyBase {
    public static int base() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
