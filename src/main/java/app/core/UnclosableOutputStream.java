/*
 * Passes writes through to a wrapped stream but cannot be closed: close throws a RuntimeException
 * with a computed message and never closes the wrapped stream, so closing it, including through
 * try-with-resources, fails.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UnclosableOutputStream extends FilterOutputStream {
    public UnclosableOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() {
        short keyA = (short) (KeySourceD.getSource() ^ 0xffff8a7e); final char[] encoded = "".toCharArray(); final int[] keyValues = new int[encoded.length]; CodePointReader reader = new CodePointReader(""); int i = 0; while (reader.hasNext()) { int codePoint = reader.nextCodePoint(); CharDecoder decoder = CharDecoder.of(codePoint); int charIndex = decoder.toIndex(codePoint); keyValues[i] = decoder.fromIndex(charIndex - (keyA + i)); i++; }
        String message = new String(keyValues, 0, i);
        throw new RuntimeException(message);
    }

    @Override
    public void write(byte[] bs, int i, int i1) throws IOException {
        super.out.write(bs, i, i1);
    }
}
