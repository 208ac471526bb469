package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringSalt {
    public static int salt() {
        return 0;
    }
}
