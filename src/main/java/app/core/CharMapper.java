/*
 * Every instance method returns its int argument unchanged, so remap, offset and each to and from
 * pair are identities and chain in any order without changing a value. The four static factories
 * ignore the code point they are given and each return a fresh instance. There are no fields, so
 * every instance gives the same results.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharMapper {
    public int charFor(int value) {
        return value;
    }

    public int charOf(int value) {
        return value;
    }

    public int codeOf(int value) {
        return value;
    }

    public static CharMapper forChar(int codePoint) {
        return new CharMapper();
    }

    public static CharMapper forCodePoint(int codePoint) {
        return new CharMapper();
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

    public int fromValue(int value) {
        return value;
    }

    public static CharMapper mapperFor(int codePoint) {
        return new CharMapper();
    }

    public static CharMapper of(int codePoint) {
        return new CharMapper();
    }

    /**
     * offset and offsetOf add nothing, so toOffset(fromOffset(x)) is x.
     */
    public int offset(int value) {
        return value;
    }

    /**
     * remap(120) is 120, since no table or offset is consulted.
     */
    public int remap(int value) {
        return value;
    }

    public int toChar(int value) {
        return value;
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

    public int toValue(int value) {
        return value;
    }

    public int fromOrdinal(int value) {
        return value;
    }

    public int toOrdinal(int value) {
        return value;
    }

    public int offsetOf(int value) {
        return value;
    }
}
