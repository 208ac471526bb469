package app.core;

/** A char array seen as a character sequence, so that a slice of it can be appended without copying. */
public final class CharArrayBuffer implements CharSequence {
    public char[] chars;

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
    }

    @Override
    public String toString() {
        return new String(chars);
    }
}
