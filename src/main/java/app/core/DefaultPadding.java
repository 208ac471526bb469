/*
 * Adds and strips PKCS#7 padding in place within one block. No randomness is involved, so
 * setRandom does nothing.
 */
package app.core;

import java.security.SecureRandom;

/**
 * PKCS#7 padding: every pad byte holds the number of bytes added.
 */
public class DefaultPadding
    implements Padding
{
    @Override
    public void setRandom(SecureRandom random)
    {
    }

    @Override
    public String getName()
    {
        return "PKCS7";
    }

    @Override
    public int pad(byte[] block, int offset)
    {
        // With a 16-byte block and offset 13, three bytes of value 3 are written and 3 is
        // returned.
        byte code = (byte)(block.length - offset);
        while (offset < block.length)
        {
            block[offset++] = code;
        }
        return code;
    }

    @Override
    public int unpad(byte[] block)
        throws StateException
    {
        // Takes the count from the last byte and rejects 0, a count longer than the block, or any
        // pad byte that differs; a last byte of 4 requires the last four bytes to all be 4.
        int count = block[block.length - 1] & 0xff;
        if (count < 1 || count > block.length)
        {
            throw new StateException("pad block corrupted");
        }
        for (int i = 1; i <= count; i++)
        {
            if (block[block.length - i] != (byte)count)
            {
                throw new StateException("pad block corrupted");
            }
        }
        return count;
    }
}
