package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Session {
    public static int seed() {
        return 0;
    }
}
