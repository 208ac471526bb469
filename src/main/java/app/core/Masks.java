package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Masks {
    public static int get() {
        return 0;
    }
}
