package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Salts {
    public static int get() {
        return 0;
    }
}
