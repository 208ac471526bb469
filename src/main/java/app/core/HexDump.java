/*
 * Formats the first length bytes of a buffer as a text hex dump with sixteen bytes per line. Each
 * line starts with a prefix formatted from the current index, and a separator is added before the
 * ninth byte of a line. Each byte is formatted through a pattern built at run time. Every line
 * ends with a newline, including a short last line. The method returns null for null, empty or
 * out-of-range input.
 */
package app.core;

public final class HexDump {
    public static String dump(byte[] buffer, int offset, int length, boolean bool) {
        // Rejects a null or empty buffer and any length outside 1..buffer.length; in those cases
        // the method returns null instead of throwing.
        if (buffer != null && buffer.length != 0 && (length > 0 && length <= buffer.length)) {
            // Assumes 57 characters per 16-byte row, with rows rounded up: length 20 gives
            // (20+15)/16 = 2 rows, so 114 characters. This is only the starting size, and the
            // builder grows if the rows turn out longer.
            int capacity = (length + 16 - 1) / 16 * 57;
            StringBuilder builder = new StringBuilder(capacity);
            // column counts the bytes already on the current line (0 to 15), index is the position
            // in buffer, and remaining is the number of bytes still to write.
            int column = 0;
            int index = 0;
            int remaining = length;
            while (remaining > 0) {
                String str;
                if (column == 0) {
                    // start of a row
                    if (length < 65536) {
                        Object[] args = {index};
                        short key = (short) (KeyProviderD.nextValue() ^ 0xffff8039);
                        int[] codePoints = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int count = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                            codePoints[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
                            count++;
                        }
                        str = String.format(new String(codePoints, 0, count), args);
                    } else {
                        Object[] args = {index};
                        short key = (short) (KeyProvider.nextInt() ^ 0x31fa);
                        int[] codePoints = new int["".length()];
                        CodePointReader reader = new CodePointReader("");
                        int count = 0;
                        while (reader.hasNext()) {
                            int codePoint = reader.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
                            count++;
                        }
                        str = String.format(new String(codePoints, 0, count), args);
                    }
                    builder.append(str);
                } else if (column == 8) {
                    str = StringDecoder.decodeChars("", (short) (KeyProvider.nextInt() ^ 0x469c), (short) (KeyProvider.nextInt() ^ 0x7af5));
                    builder.append(str);
                }
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 is formatted as
                // 255 rather than -1.
                Object[] byteArgs = {buffer[index] & 0xff};
                short key = (short) (KeySourceD.nextValue() ^ 0xffffe1f2);
                short offsetKey = (short) (KeySourceD.nextValue() ^ 0xffffaa03);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) + offsetKey);
                    count++;
                }
                builder.append(String.format(new String(codePoints, 0, count), byteArgs));
                remaining--;
                // A line ends after 16 bytes or after the last byte. With length 20, newlines
                // follow the 16th and the 20th byte, and column goes back to 0 so the next byte
                // starts a new row prefix.
                if (++column == 16 || remaining == 0) {
                    builder.append('\n');
                    column = 0;
                }
                index++;
            }
            return builder.toString();
        }
        return null;
    }
}
