/*
 * Implements the Digest3 contract without hashing anything. Each update call appends bytes to an
 * in-memory stream. doFinal copies everything gathered so far into the caller's array and returns
 * the count, and reset empties the stream. getDigestSize reports the current buffered length, so
 * it grows with every update.
 */
package app.core;

import java.io.ByteArrayOutputStream;

public class ByteArrayBuffer2
        implements Digest3
{
    private ByteArrayOutputStream bOut = new ByteArrayOutputStream();

    private ByteArrayBuffer2()
    {
    }

    /**
     * The copy constructor ignores other, so the new instance starts with an empty buffer.
     */
    public ByteArrayBuffer2(ByteArrayBuffer2 other)
    {
        this();
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        byte[] bytes = bOut.toByteArray();
        // out must have room for bytes.length bytes starting at outOff, or arraycopy throws
        // IndexOutOfBoundsException. The buffer is not cleared here, so a second doFinal returns
        // the same bytes plus any added since.
        System.arraycopy(bytes, 0, out, outOff, bytes.length);
        return bytes.length;
    }

    @Override
    public void reset()
    {
        bOut.reset();
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        bOut.write(in, inOff, len);
    }

    /**
     * @return the algorithm name
     */
    @Override
    public String getAlgorithmName()
    {
        // The name is rebuilt on every call. Each code point of the literal is shifted down by
        // shift plus its position and up by offset, with both keys taken from SeedKeys.
        short shift = (short)(SeedKeys.nextInt() ^ 0x31b2);
        short offset = (short)(SeedKeys.nextInt() ^ 0xb37);
        int[] codes = new int["5=56".length()];
        CharCursor cursor = new CharCursor("5=56");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            codes[i] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + i) + offset);
            i++;
        }
        return new String(codes, 0, i);
    }

    @Override
    public void update(byte b)
    {
        bOut.write(b);
    }


    @Override
    public int getDigestSize()
    {
        return bOut.size();
    }
}
