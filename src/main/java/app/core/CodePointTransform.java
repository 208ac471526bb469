package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodePointTransform {
    public static CodePointTransform forCodePoint(int codePoint) {
        return new CodePointTransform();
    }

    public int fromValue(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }
}
