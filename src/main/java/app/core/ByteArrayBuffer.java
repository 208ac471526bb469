/*
 * Collects bytes in memory through the Digest3 update methods and hands them back unchanged rather
 * than hashing them. The update calls append to an internal ByteArrayOutputStream, getDigestSize
 * reports how many bytes are pending, and doFinal copies them out and clears the buffer for the
 * next round.
 */
package app.core;

import java.io.ByteArrayOutputStream;

public class ByteArrayBuffer implements Digest3 {
    private ByteArrayOutputStream buffer;

    public ByteArrayBuffer() {
        buffer = new ByteArrayOutputStream();
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] bytes = buffer.toByteArray();

        // The caller's array must hold getDigestSize() bytes from outOff on. Otherwise arraycopy
        // throws IndexOutOfBoundsException before reset runs, so the pending bytes stay buffered.
        System.arraycopy(bytes, 0, out, outOff, bytes.length);

        reset();

        return bytes.length;
    }

    @Override
    public void reset() {
        buffer.reset();
    }

    @Override
    public void update(byte in) {
        buffer.write(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        buffer.write(in, inOff, len);
    }

    @Override
    public String getAlgorithmName() {
        short key = (short) (KeySourceD.nextKey() ^ 0xffff8462);
        int[] decoded = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        // decode the name one code point at a time
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            // Each code point picks its own CharDecoder, and that decoder supplies both the shift
            // and the final transform.
            CharDecoder decoder = CharDecoder.forSymbol(codePoint);
            decoded[index] = decoder.transform(key + key + index + decoder.shiftFor(codePoint));
            index++;
        }
        return new String(decoded, 0, index);
    }

    @Override
    public int getDigestSize() {
        // Unlike a fixed-size hash, this grows with the input and drops to zero after doFinal or
        // reset.
        return buffer.size();
    }
}
