package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringSeed {
    public static int seed() {
        return 0;
    }
}
