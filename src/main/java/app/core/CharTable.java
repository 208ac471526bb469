/*
 * Each instance method, charAt, codePointAt, indexOf and the index conversions, returns its
 * argument unchanged. The factories of and forCodePoint ignore theirs and return a new instance
 * with no fields.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharTable {
    public int charAt(int value) {
        return value;
    }

    public int codePointAt(int value) {
        return value;
    }

    public static CharTable forCodePoint(int codePoint) {
        return new CharTable();
    }

    public int fromIndex(int value) {
        return value;
    }

    public int indexOf(int value) {
        return value;
    }

    public static CharTable of(int codePoint) {
        return new CharTable();
    }

    public int toIndex(int value) {
        return value;
    }
}
