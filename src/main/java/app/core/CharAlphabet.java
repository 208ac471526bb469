package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharAlphabet {
    public int charAt(int value) {
        return value;
    }

    public static CharAlphabet forChar(int codePoint) {
        return new CharAlphabet();
    }

    public int indexOf(int value) {
        return value;
    }
}
