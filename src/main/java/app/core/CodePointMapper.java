/*
 * Every instance method returns its int argument unchanged, so valueOf, toCodePoint and the index,
 * offset and value conversions leave numbers as they are. The factories of and forCodePoint ignore
 * the code point and return a new instance without state.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodePointMapper {
    public static CodePointMapper forCodePoint(int codePoint) {
        return new CodePointMapper();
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

    public static CodePointMapper of(int codePoint) {
        return new CodePointMapper();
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

    public int valueOf(int value) {
        return value;
    }
}
