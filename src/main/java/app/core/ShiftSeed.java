package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class ShiftSeed {
    public static int get() {
        return 0;
    }

    public static int next() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
