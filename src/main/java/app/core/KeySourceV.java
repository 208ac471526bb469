package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeySourceV {
    public static int seed() {
        return 0;
    }
}
