/*
 * Each instance method hands back its int argument unchanged. The factories of and forCodePoint
 * ignore the code point and return a new instance with no state. Since nothing is stored between
 * calls, readValue and writeValue need no particular order.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharShifter {
    public static CharShifter forCodePoint(int codePoint) {
        return new CharShifter();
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

    public static CharShifter of(int codePoint) {
        return new CharShifter();
    }

    /**
     * readValue(writeValue(7)) is 7, as both return what they receive.
     */
    public int readValue(int value) {
        return value;
    }

    public int toCode(int value) {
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

    public int writeValue(int value) {
        return value;
    }
}
