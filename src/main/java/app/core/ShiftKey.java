package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class ShiftKey {
    public static int shift() {
        return 0;
    }
}
