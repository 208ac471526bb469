package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Vj {
    public static int L() {
        return 0;
    }
}
