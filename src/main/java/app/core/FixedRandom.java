/*
 * SecureRandom that replays a fixed byte sequence instead of generating randomness. Constructors
 * join the given arrays into one buffer. Every read consumes bytes from a shared position, so
 * nextBytes, nextInt and nextLong interleave over the same stream. isExhausted reports when the
 * position reaches the end.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class FixedRandom extends SecureRandom
{
    private byte[] buffer;
    private int pending;

    private int position;

    public FixedRandom(
            boolean align,
            byte[]  value)
    {
        this(align, new byte[][] { value });
    }

    public FixedRandom(
            boolean align,
            byte[][]      values)
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        for (int i = 0; i != values.length; i++)
        {
            try
            {
                bOut.write(values[i]);
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException(StringDecoder.decodeMessage("", (short)(KeyProviderD.nextValue() ^ 0xfffff309), (short)(KeyProviderD.nextValue() ^ 0xffffe5a3)));
            }
        }

        buffer = bOut.toByteArray();
        if (align)
        {
            // With align set, the length modulo 4 tells nextInt how many low bytes to skip; for
            // example, a 6-byte buffer gives pending 2.
            pending = buffer.length % 4;
        }
    }

    public FixedRandom(byte[] value)
    {
        this(false, new byte[][] { value });
    }

    public FixedRandom(byte[][] values)
    {
        this(false, values);
    }

    private int readByte()
    {
        // There is no wrap-around; reading past the end throws ArrayIndexOutOfBoundsException.
        byte b = buffer[position++];

        // Masking to 0..255 keeps the byte's sign bit from spreading when it is shifted.
        return b & 0xff;
    }

    public boolean isExhausted()
    {
        return (position == buffer.length);
    }

    @Override
    public void nextBytes(byte[] bytes)
    {
        // Fills the whole target from the current position, then advances by the target's length.
        System.arraycopy(buffer, position, bytes, 0, bytes.length);
        position += bytes.length;
    }

    @Override
    public int nextInt()
    {
        int val = 0;
        val |= readByte() << 24;
        val |= readByte() << 16;

        // Pending 2 skips the third byte and drops to 1, so the next branch skips the fourth too.
        // For example, a buffer starting 12 34 then four more bytes gives 0x12340000 on the first
        // call.
        if (pending == 2)
        {
            pending--;
        }
        else
        {
            val |= readByte() << 8;
        }

        // Pending 1 skips the low byte, leaving the value filled from the top.
        if (pending == 1)
        {
            pending--;
        }
        else
        {
            val |= readByte();
        }

        return val;
    }

    @Override
    public long nextLong()
    {
        long val = 0;

        // Eight bytes are read big-endian; the pending alignment does not apply to longs.
        val |= (long)readByte() << 56;
        val |= (long)readByte() << 48;
        val |= (long)readByte() << 40;
        val |= (long)readByte() << 32;
        val |= (long)readByte() << 24;
        val |= (long)readByte() << 16;
        val |= (long)readByte() << 8;
        val |= (long)readByte();

        return val;
    }
}
