package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringMask {
    public static int mask() {
        return 0;
    }
}
