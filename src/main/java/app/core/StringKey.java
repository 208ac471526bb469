package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringKey {
    public static int key() {
        return 0;
    }
}
