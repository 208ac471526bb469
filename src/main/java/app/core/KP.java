package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KP {
    public static int L() {
        return 0;
    }
}
