package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class OffsetProvider {
    public static int nextInt() {
        return 0;
    }
}
