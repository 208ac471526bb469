package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class DecodeSalt {
    public static int get() {
        return 0;
    }
}
