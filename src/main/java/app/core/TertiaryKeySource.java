package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class TertiaryKeySource {
    public static int nextState() {
        return 0;
    }
}
