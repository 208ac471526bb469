package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyProviderSource {
    public static int key() {
        return 0;
    }
}
