package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class SecondaryKeySource {
    public static int nextState() {
        return 0;
    }
}
