package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class DecodeMask {
    public static int get() {
        return 0;
    }
}
