/*
 * Every instance method returns its int argument unchanged, so encode and decode, and each to and
 * from pair, undo each other and themselves: decode(encode(65)) is 65. The static factories of,
 * forChar, forCode and forCodePoint ignore their argument and each return a new instance. With no
 * fields, any two instances behave alike and calls may come in any order.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharCodec {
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

    /**
     * The code point given is not kept, so forChar(1) and forChar(2) give objects with identical
     * results.
     */
    public static CharCodec forChar(int codePoint) {
        return new CharCodec();
    }

    public static CharCodec forCode(int codePoint) {
        return new CharCodec();
    }

    public static CharCodec forCodePoint(int codePoint) {
        return new CharCodec();
    }

    public int fromCode(int value) {
        return value;
    }

    public int fromIndex(int value) {
        return value;
    }

    public int fromOffset(int value) {
        return value;
    }

    public int fromOrdinal(int value) {
        return value;
    }

    public int fromValue(int value) {
        return value;
    }

    public static CharCodec of(int codePoint) {
        return new CharCodec();
    }

    public int toCode(int value) {
        return value;
    }

    public int toCodePoint(int value) {
        return value;
    }

    public int toIndex(int value) {
        return value;
    }

    public int toOffset(int value) {
        return value;
    }

    public int toOrdinal(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }
}
