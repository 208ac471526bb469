package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class SeedHolder {
    public static int get() {
        return 0;
    }

    public static int seed() {
        return 0;
    }
}
