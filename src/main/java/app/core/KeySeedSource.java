package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeySeedSource {
    public static int key() {
        return 0;
    }
}
