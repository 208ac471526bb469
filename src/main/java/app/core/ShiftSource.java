package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class ShiftSource {
    public static int shift() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
