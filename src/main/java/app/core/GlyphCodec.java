/*
 * Every instance method returns its int argument as it is, so each one is the identity.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class GlyphCodec {
    /**
     * Because decode and encode both return their input, encode(decode(x)) equals x for every int.
     */
    public int decode(int value) {
        return value;
    }

    public int encode(int value) {
        return value;
    }

    /**
     * Like of, this ignores its argument and returns a fresh instance on every call.
     */
    public static GlyphCodec forCodePoint(int codePoint) {
        return new GlyphCodec();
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

    public static GlyphCodec of(int codePoint) {
        return new GlyphCodec();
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
