package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class PrimaryKeySource {
    public static int nextState() {
        return 0;
    }
}
