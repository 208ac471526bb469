package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodePointShifter {
    public int charAt(int value) {
        return value;
    }

    public static CodePointShifter forCodePoint(int codePoint) {
        return new CodePointShifter();
    }

    public int indexOf(int value) {
        return value;
    }
}
