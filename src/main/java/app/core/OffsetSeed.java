package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class OffsetSeed {
    public static int nextInt() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
