package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class aG {
    public static int h() {
        return 0;
    }
}
