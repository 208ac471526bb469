package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodePointCodec {
    public static CodePointCodec of(int codePoint) {
        return new CodePointCodec();
    }

    public int toCodePoint(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }
}
