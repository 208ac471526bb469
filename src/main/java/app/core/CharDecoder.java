/*
 * Every instance method, charAt, decode, shiftBase, transform and the rest, returns its int
 * argument as it came. The three static factories of, forCodePoint and forSymbol ignore their
 * argument and return a new instance. The class has no fields, so results never depend on which
 * instance is used or on earlier calls, and decode(encode(x)) and encode(decode(x)) both give x.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharDecoder {
    public int charAt(int value) {
        return value;
    }

    public int charFor(int value) {
        return value;
    }

    public int charOf(int value) {
        return value;
    }

    public int codeOf(int value) {
        return value;
    }

    public int decode(int value) {
        return value;
    }

    public int encode(int value) {
        return value;
    }

    public static CharDecoder forCodePoint(int codePoint) {
        return new CharDecoder();
    }

    public static CharDecoder forSymbol(int codePoint) {
        return new CharDecoder();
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

    public int indexOf(int value) {
        return value;
    }

    public static CharDecoder of(int codePoint) {
        return new CharDecoder();
    }

    /**
     * Like the other methods, no shift is applied: shiftBase(97) and shiftFor(97) are both 97.
     */
    public int shiftBase(int value) {
        return value;
    }

    public int shiftFor(int value) {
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

    public int transform(int value) {
        return value;
    }

    public int fromOrdinal(int value) {
        return value;
    }

    public int toOrdinal(int value) {
        return value;
    }
}
