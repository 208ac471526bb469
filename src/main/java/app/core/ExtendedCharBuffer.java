/*
 * Char buffer over a CharSource that adds appends of one char at the current position and copying
 * of a range into a new array.
 */
package app.core;

/**
 * ExtendedCharBuffer extends the AbstractCharBuffer with appending and range copying.
 */
public class ExtendedCharBuffer extends AbstractCharBuffer {
    public final CharSource source;

    public ExtendedCharBuffer(CharSource charSource, int position) {
        super(charSource,position);
        this.source = charSource;
    }

    public void appendChar(char c) {
        // There is no bounds check here: appending once position equals the buffer length throws
        // ArrayIndexOutOfBoundsException.
        buffer[super.position] = c;
        super.position += 1;
    }

    @Override
    public char[] copyRange(int rangeStart, int rangeSize) {
        // Returns a fresh array, so later writes to the buffer do not change the slice; rangeStart
        // + rangeSize must lie within the buffer.
        char[] slice = new char[rangeSize];
        System.arraycopy(
            buffer,
            rangeStart,
            slice,
            0,
            rangeSize);

        return slice;

    }
}
