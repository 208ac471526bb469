package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodeKeys {
    public static int key() {
        return 0;
    }
}
