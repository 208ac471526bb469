/*
 * Each instance method hands back its input unchanged, including indexOf and ordinalOf.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class GlyphTable {
    public int charFor(int value) {
        return value;
    }

    public int codeAt(int value) {
        return value;
    }

    /**
     * The argument plays no part, so forCodePoint(1) and of(2) give equal-behaving but distinct
     * objects.
     */
    public static GlyphTable forCodePoint(int codePoint) {
        return new GlyphTable();
    }

    public int fromIndex(int value) {
        return value;
    }

    public int fromValue(int value) {
        return value;
    }

    /**
     * No table lookup happens, so any int, even a negative one, is returned as is.
     */
    public int indexOf(int value) {
        return value;
    }

    public static GlyphTable of(int codePoint) {
        return new GlyphTable();
    }

    public int ordinalOf(int value) {
        return value;
    }

    public int toIndex(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }
}
