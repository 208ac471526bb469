/*
 * Every instance method returns its argument unchanged, so any chain of them maps an int to
 * itself.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class GlyphMapper {
    public int decode(int value) {
        return value;
    }

    public int encode(int value) {
        return value;
    }

    /**
     * Both factories, forCodePoint and of, ignore the code point and build a new instance each
     * time.
     */
    public static GlyphMapper forCodePoint(int codePoint) {
        return new GlyphMapper();
    }

    public int fromIndex(int value) {
        return value;
    }

    public int fromOffset(int value) {
        return value;
    }

    public int fromValue(int value) {
        return value;
    }

    public static GlyphMapper of(int codePoint) {
        return new GlyphMapper();
    }

    /**
     * toChar performs no range check, so negative ints and ints beyond the char range come back as
     * they were.
     */
    public int toChar(int value) {
        return value;
    }

    public int toIndex(int value) {
        return value;
    }

    public int toOffset(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }
}
