package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class oO {
    public static int R() {
        return 0;
    }
}
