/*
 * Mutable state record whose public fields are read and written directly. toString formats the
 * class name and all eight fields through a format string built at run time.
 */
package app.core;

import java.util.Arrays;

public class ByteBufferState
{
    public byte[] buffer;
    public int capacity;
    public int limit;
    public int position;
    public int size;

    public boolean eof;
    public long timestamp;
    public int mark;

    @Override
    public String toString()
    {
        // Argument order must match the format string's placeholders: name, buffer contents,
        // position, eof, size, timestamp, mark, capacity, limit.
        Object[] args = {getClass().getSimpleName(), Arrays.toString(buffer), position, eof, size, timestamp, mark, capacity, limit};
        short shift = (short)(SeedKeys.nextInt() ^ 0x18fc);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            // Each code point moves up by the shift plus its position; e.g. shift 3 at position 2
            // adds 5.
            chars[length] = glyphs.fromIndex(shift + length + glyphs.toIndex(codePoint));
            length++;
        }
        return String.format(new String(chars, 0, length), args);
    }
}
