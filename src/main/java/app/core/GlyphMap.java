package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class GlyphMap {
    public static GlyphMap forCodePoint(int codePoint) {
        return new GlyphMap();
    }

    public int fromIndex(int value) {
        return value;
    }

    public int toIndex(int value) {
        return value;
    }
}
