package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Alphabet {
    public int codePointAt(int value) {
        return value;
    }

    public static Alphabet forCodePoint(int codePoint) {
        return new Alphabet();
    }

    public int indexOf(int value) {
        return value;
    }
}
