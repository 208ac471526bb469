package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyStream {
    public static int next() {
        return 0;
    }
}
