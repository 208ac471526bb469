package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class MaskProvider {
    public static int get() {
        return 0;
    }

    public static int mask() {
        return 0;
    }

    public static int nextMask() {
        return 0;
    }

    public static int nextValue() {
        return 0;
    }
}
