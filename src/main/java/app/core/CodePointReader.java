/*
 * Walks a string by code point: next reads at the current char index and advances one or two
 * chars, so a surrogate pair returns as one value. hasNext and its aliases report whether chars
 * remain.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CodePointReader {
    private final String text;
    private int index;

    public CodePointReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return index < text.length();
    }

    public boolean hasMore() {
        return hasNext();
    }

    public boolean hasNextCodePoint() {
        return hasNext();
    }

    public int next() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }

    public int nextCodePoint() {
        return next();
    }
}
