/*
 * Uses a char array as a stack that grows downward from its end. offset counts the characters in
 * use, so the top sits at buffer.length - offset. A push raises offset and then stores; a pop
 * reads and then lowers offset.
 */
package app.core;

public class CharBufferCursor extends AbstractCharBuffer {
    public final CharSource source;

    public CharBufferCursor(CharSource source, char[] buffer) {
        super(source, buffer);
        this.source = source;
    }

    public char popChar() {
        char c = peekChar();
        this.offset--;
        return c;
    }

    public int position() {
        return this.buffer.length - this.offset;
    }

    @Override
    public char[] copyChars(int start, int size) {
        char[] result = new char[size];
        // start counts from the current top, not from the array's beginning.
        System.arraycopy(this.buffer, (this.buffer.length - this.offset) + start, result, 0, size);
        return result;
    }

    public char peekChar() {
        return this.buffer[position()];
    }

    public void pushChar(char c) {
        this.offset++;
        this.buffer[position()] = c;
    }
}
