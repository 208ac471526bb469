package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyRing {
    public static int current() {
        return 0;
    }
}
