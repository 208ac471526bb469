package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class BaseKey {
    public static int base() {
        return 0;
    }
}
