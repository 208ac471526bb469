package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyShift {
    public static int value() {
        return 0;
    }
}
