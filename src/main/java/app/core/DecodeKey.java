package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class DecodeKey {
    public static int get() {
        return 0;
    }
}
