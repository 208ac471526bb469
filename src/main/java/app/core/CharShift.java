/*
 * Each instance method returns its int argument unchanged, so toIndex(fromIndex(x)) and
 * toValue(fromValue(x)) are x. The factories of and forCodePoint ignore their argument and return
 * a new, field-less instance.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharShift {
    public static CharShift forCodePoint(int codePoint) {
        return new CharShift();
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

    public static CharShift of(int codePoint) {
        return new CharShift();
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
