package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class KeyState {
    public static int current() {
        return 0;
    }
}
