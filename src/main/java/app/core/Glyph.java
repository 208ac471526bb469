/*
 * Every instance method returns its argument unchanged.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Glyph {
    public int charOf(int value) {
        return value;
    }

    public int codeOf(int value) {
        return value;
    }

    public int fromCode(int value) {
        return value;
    }

    public int fromOffset(int value) {
        return value;
    }

    /**
     * The code point is unused, and each call builds a new instance.
     */
    public static Glyph of(int codePoint) {
        return new Glyph();
    }

    public int toCode(int value) {
        return value;
    }

    public int toOffset(int value) {
        return value;
    }
}
