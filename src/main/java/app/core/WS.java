package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class WS {
    public static WS D(int codePoint) {
        return new WS();
    }

    public int MtF(int value) {
        return value;
    }

    public int utF(int value) {
        return value;
    }
}
